/*
 * Holds a two-level grouping: a list of county entries, each with its own nested list of stations
 * that carry coordinates and a selected flag.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.util.List;

public class AwsRegionRes extends BaseResponseBody {

    public int result;
    public String message;

    public List<DataBeanX> data;

    public static class DataBeanX {

        public boolean open;
        public String county_code;
        public String country_name;
        /**
         * This inner data list holds stations, not counties, despite sharing its name with the
         * outer field; the open and selected booleans start false.
         */
        public List<RegionBean> data;

        public static class RegionBean {

            public String obtid;
            public String station_name;
            public String lon;
            public String lat;
            public boolean selected;
        }
    }
}
