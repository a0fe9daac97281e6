/*
 * Holds a result code, a message and a single DataBean that wraps one AwsBean, not a list. AwsBean
 * mirrors most fields of HomeDataRes.IndexData. Its nested AQI, warning and seven-day classes are
 * separate types that don't implement Serializable, and it has no water-level list.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.util.List;

public class HomeLocalRes extends BaseResponseBody {

    public int result;
    public String message;
    public DataBean data;

    public static class DataBean {

        /**
         * Reaching the readings takes res.data.aws, and either level may be null.
         */
        public AwsBean aws;

        public static class AwsBean {

            /**
             * Field names match HomeDataRes.IndexData. However, the nested types below are
             * distinct classes, so moving data into an IndexData means copying field by field
             * rather than assigning objects.
             */
            public String obtid;
            public String bj_datetime;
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
            public AqiBean aqi;
            public String voice;
            public String last_update;
            /**
             * This warning type has no alertid, unlike HomeDataRes.IndexData.WarningsBean.
             */
            public List<WarningsBean> warnings;
            public List<SevenDayForcastBean> sevenDayForcast;

            public static class AqiBean {

                public String PM25;
                public String station;
                public String time;
                public String type;
                public String pollution;
                public String aqi;
            }

            public static class SevenDayForcastBean {

                /**
                 * Int fields, so a new instance reads 0 for both.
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

            public static class WarningsBean {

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
        }
    }
}
