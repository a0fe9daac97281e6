/*
 * Holds a result code, a message and one DataEntity. Its type, content, obtid, datetime and
 * entertime fields are all strings, plus an isNewRecord flag.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

/**
 * Description:           专家用图 short forecast
 */
public class ShortForecastRes extends BaseResponseBody {


    public int result;
    public String message;
    public DataEntity data;

    public static class DataEntity {

        public String id;
        public String type;
        public String content;
        /**
         * A string here, so any time arithmetic on it needs a parse first.
         */
        public String entertime;
        public String obtid;
        public String datetime;
        public boolean isNewRecord;
    }
}
