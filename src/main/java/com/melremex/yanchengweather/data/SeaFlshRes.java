/*
 * Holds a result code, a message and one DataEntity. Its fields are the same as SeaFleshRes, but
 * the class is a distinct type, so neither can be assigned to the other.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

/**
 * Description:            海洋材料最新纪录
 */
public class SeaFlshRes extends BaseResponseBody {

    public int result;
    public String message;
    public DataEntity data;

    public static class DataEntity {

        public String id;
        public String name;
        public long time;
        public String content;
        public boolean isNewRecord;
    }
}
