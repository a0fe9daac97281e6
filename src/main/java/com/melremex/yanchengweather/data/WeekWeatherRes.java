/*
 * Holds a result code, a message and a list of day rows. Each row has the same fields as
 * HomeDataRes.IndexData.SevenDayForcastBean but is a separate, non-Serializable type.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.util.List;

/**
 * Description:           一个礼拜的数据
 */
public class WeekWeatherRes extends BaseResponseBody {

    public int result;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        /**
         * Int fields, so they read 0 in a new instance while every other field is a string.
         */
        public int maxt;
        public int mint;
        public String wheather;
        public String wd;
        public String ws;
        public String day;
        public String week;
        public String wheather1;
        public String wheather2;
    }
}
