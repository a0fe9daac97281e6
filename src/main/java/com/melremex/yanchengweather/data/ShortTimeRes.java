/*
 * Wraps a list of CPBean records three levels deep, under data, then data, then CP. The outer
 * class also holds the usual result code and message.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.util.List;

/**
 * Description:
 * 其他零碎的请求数据：
 * 短时临近预警
 */
public class ShortTimeRes extends BaseResponseBody {

    public int result;
    public String message;
    public DataBeanX data;

    public static class DataBeanX {

        /**
         * Reaching the records takes res.data.data.CP, and any of these levels may be null, so
         * each one needs a check before the list is read.
         */
        public DataBean data;

        public static class DataBean {
            public List<CPBean> CP;

            public static class CPBean {

                /**
                 * Upper-case field names are used as they stand, and every value, including
                 * MODIFYVALUE and GUIDEVALUE, is kept as a string.
                 */
                public String PUBLICUNIT;
                public String C_COUNTY_CODE;
                public String STATIONNAME;
                public String TASKSTATUS;
                public String ISMAINSTATION;
                public String MODIFYVALUE;
                public String DATATYPE;
                public String GUIDEVALUE;
                public String PUBLICTIME;
            }
        }
    }
}
