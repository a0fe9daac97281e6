/*
 * Response shape for weather in other cities, filled by Gson field by field from JSON whose keys
 * match these names. The top level carries a result code, a message and a data block; the data
 * block holds an update time and one DatalistEntity per city. Each entity pairs a city record c
 * with a forecast f. Every class is Serializable, so a single DatalistEntity and everything it
 * holds can be put in an Intent.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.io.Serializable;
import java.util.List;

/**
 * Description:            其他城市天气（shape as in FalseData.othercityFalse）
 * Everything is Serializable: a DatalistEntity is passed to OtherCityDetailActivity in an Intent.
 */
public class OtherCityRes extends BaseResponseBody implements Serializable {

    public int result;
    public String message;
    /**
     * Null when the JSON has no data key, since Gson leaves absent fields at their defaults.
     */
    public DataEntity data;

    public static class DataEntity implements Serializable {

        public String updatetime;
        /**
         * Gson fills List fields with ArrayList, which is itself Serializable, so the nested lists
         * do not block serialization.
         */
        public List<DatalistEntity> datalist;

        public static class DatalistEntity implements Serializable {

            /**
             * 城市信息，c1 = areaid，c3 = 城市名
             */
            public CEntity c;
            /**
             * 预报，f1 = 逐日（列表用[0]，详情用[0..2]）
             */
            public FEntity f;

            /**
             * c13/c14 are bare numbers in the JSON; Gson reads them into String as well.
             */
            public static class CEntity implements Serializable {

                /**
                 * All city fields are Strings and stay null when their key is missing.
                 */
                public String c1;
                public String c2;
                public String c3;
                public String c4;
                public String c5;
                public String c6;
                public String c7;
                public String c8;
                public String c9;
                public String c10;
                public String c11;
                public String c12;
                public String c13;
                public String c14;
                public String c15;
                public String c16;
                public String c17;
            }

            public static class FEntity implements Serializable {

                public String f0;
                public List<F1Entity> f1;

                /**
                 * fa 天气编码, fc/fd 最高/最低温, fe/fg 风向/风力, fi "04:59|19:23", ft "05/17"
                 */
                public static class F1Entity implements Serializable {

                    public String fa;
                    public String fb;
                    public String fc;
                    public String fd;
                    public String fe;
                    public String ff;
                    public String fg;
                    public String fh;
                    public String fi;
                    public String ft;
                    public String ftem;
                }
            }
        }
    }
}
