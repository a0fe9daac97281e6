/*
 * Holds a result code, a message and a list of IndexData entries. Each IndexData carries readings
 * as text, plus nested AQI, warning, seven-day and water-level objects. Every nested class
 * implements Serializable, so an IndexData can be stored inside HomeDataBean and serialized with
 * its whole object graph.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.io.Serializable;
import java.util.List;

public class HomeDataRes extends BaseResponseBody implements Serializable {

    public int result;
    public String message;
    /**
     * A list, so one response can hold several IndexData entries; code reading it must handle an
     * empty or null list before taking an element.
     */
    public List<IndexData> data;


    public static class IndexData implements Serializable {

        public String obtid;
        public String last_update;
        public String bj_datetime;
        /**
         * Most readings, temperatures included, are strings, so any arithmetic on them needs a
         * parse first.
         */
        public String maxT;
        public String minT;
        public String temp;
        public String hourr;
        public String hourrt;
        public String wd;
        public String ws;
        public String vis;
        public String humity;
        public String stationName;
        public String bgCode;
        public String caiYunForcast;
        /**
         * A nested object, not a string, so the AQI values are read through aqi.aqi, aqi.PM25 and
         * so on.
         */
        public AqiBean aqi;
        public String voice;
        /**
         * Warnings, seven-day rows and water levels are lists of nested beans, and each may be
         * empty or null.
         */
        public List<WarningsBean> warnings;
        public List<SevenDayForcastBean> sevenDayForcast;
        public List<WaterLevelBean> waterLevel;

        public static class WarningsBean implements Serializable {

            public String alertid;
            public String signallevel;
            public String signaltype;
            public String issuetime;
            public String iconname;
            public String issuecontent;
            public String stationname;
            public String defenseguide;
            public String iconlevel;
            public String obtid;
            public String icon;
        }

        public static class AqiBean implements Serializable {

            public String aqi;
            public String PM25;
            public String station;
            public String time;
            public String pollution;
            public String type;
        }

        public static class SevenDayForcastBean implements Serializable {

            /**
             * Unlike the string temperatures in IndexData, maxt and mint are ints, so a freshly
             * built instance reads 0 rather than null.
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

        /**
         * Overlaps WaterLevelRes.DataBeanX but has no hishoryHighLevel or warnLevel field.
         */
        public static class WaterLevelBean implements Serializable {
            public String id;
            public String river;
            public String station;
            public String datetime;
            public String avgFlowYesterday;
            public String compare08;
            public String liveLevel;
            /**
             * Entertime is a long here, while WaterLevelRes keeps it as a String, so values can't
             * be copied between the two classes without conversion.
             */
            public long   entertime;
            public boolean isNewRecord;


        }
    }
}
