/*
 * Holds a result code, a message and one DataEntity with a long time. It has the same shape as
 * SeaFlshRes, but the two are separate, non-interchangeable types.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

/**
 * Description:           是否有海洋的更新
 */
public class SeaFleshRes extends BaseResponseBody {

    public int result;
    public String message;
    public DataEntity data;

    public static class DataEntity {

        public String id;
        public String name;
        /**
         * A long, so it defaults to 0 in a new instance and can be compared numerically without
         * parsing.
         */
        public long time;
        public String content;
        public boolean isNewRecord;
    }
}
