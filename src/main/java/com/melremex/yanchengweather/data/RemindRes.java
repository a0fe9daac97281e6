/*
 * Holds a result code, a message and a list of DataBean entries. Each entry pairs a station's
 * weather and value with a threshold and a creation time, all as strings.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.util.List;

public class RemindRes extends BaseResponseBody {


    public int result;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String cityName;
        public String stationName;
        public String weather;
        public String value;
        public String threshold;
        public String createtime;
        public boolean isNewRecord;
    }
}
