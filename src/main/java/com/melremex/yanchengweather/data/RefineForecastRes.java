/*
 * Holds a result code, a message and a list of DataBean rows, each keyed by its datetime string.
 * Every value in a row is kept as text.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.util.List;

public class RefineForecastRes extends BaseResponseBody {

    public int result;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String datetime;
        public String humidity;
        public String weather;
        public String weathername;
        public String temp;
        public String wind_dicrect;
        public String wind_dicrectname;
        public String hours_rain;
        /**
         * Kept as strings like the other fields, so a caller must parse them before comparing.
         */
        public String wind_scale;
        public String totalCloudCover;
    }
}
