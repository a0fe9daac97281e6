/*
 * Mirrors the county-to-station grouping of AwsRegionRes without coordinates or flags. Unlike the
 * other classes here, it doesn't extend BaseResponseBody.
 */
package com.melremex.yanchengweather.data;

import java.util.List;

/**
 * Description:           精细化本地数据
 */
public class RefineForecastLocalData {


    public int result;
    public String message;
    public List<DataBeanX> data;

    public static class DataBeanX {

        public String country_name;
        public String county_code;
        public List<DataBean> data;

        public static class DataBean {

            public String obtid;
            public String station_name;
        }
    }
}
