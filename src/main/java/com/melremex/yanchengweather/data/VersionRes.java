/*
 * Holds a result code, a message and one DataEntity with a version string and a download URL.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

public class VersionRes extends BaseResponseBody {


    public int result;
    public String message;
    public DataEntity data;

    public static class DataEntity {

        public String id;
        public String name;
        /**
         * Kept as a string, so a plain string comparison would put "10" before "9"; any ordering
         * needs the parts parsed as numbers.
         */
        public String version;
        public String downurl;
        public String createDate;
        public String updateDate;
        public boolean isNewRecord;
    }
}
