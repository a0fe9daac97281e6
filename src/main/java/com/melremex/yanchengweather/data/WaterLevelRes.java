/*
 * Holds a result code, a message and a list of water-level entries, with every reading and time
 * kept as a string.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.util.List;

/**
 * Description:            水汇信息
 */
public class WaterLevelRes  extends BaseResponseBody{

    public int result;
    public String message;
    public List<DataBeanX> data;

    public static class DataBeanX {

        public String id;
        public String river;
        public String station;
        public String datetime;
        public String avgFlowYesterday;
        public String compare08;
        public String liveLevel;
        /**
         * These two levels appear only here, not in HomeDataRes.IndexData.WaterLevelBean.
         */
        public String hishoryHighLevel;
        public String warnLevel;
        /**
         * A string here but a long in HomeDataRes.IndexData.WaterLevelBean, so copying between the
         * two needs a conversion.
         */
        public String entertime;
        public boolean isNewRecord;
    }
}
