/*
 * Holds a result code, a message and one DataBeanX block, which carries an update time and a list
 * of per-entry forecast rows. The outer class, DataBeanX and DataBean all implement Serializable.
 * This matters because HomeDataBean stores a DataBeanX directly, and Java serialization must walk
 * down into the DataBean list.
 */
package com.melremex.yanchengweather.data;

import com.melremex.yanchengweather.httpservice.net.BaseResponseBody;

import java.io.Serializable;
import java.util.List;

public class Forecast24HourRes extends BaseResponseBody implements Serializable {

    public int result;
    public String message;
    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        /**
         * Kept as raw text; nothing here parses or checks the time format.
         */
        public String updateTime;
        public List<DataBean> data;

        /**
         * Each field is public and also has a getter and a setter. Both paths read and write the
         * same field, so code may use either one.
         */
        public static class DataBean implements Serializable {

            public String t;
            public String whetherCode;
            public String whetherName;
            public String wd;
            public String ws;
            /**
             * The upper-case field name is kept in the accessor names getBJ_DATETIME and
             * setBJ_DATETIME, so renaming the field means renaming both.
             */
            public String BJ_DATETIME;

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public String getWhetherCode() {
                return whetherCode;
            }

            public void setWhetherCode(String whetherCode) {
                this.whetherCode = whetherCode;
            }

            public String getWhetherName() {
                return whetherName;
            }

            public void setWhetherName(String whetherName) {
                this.whetherName = whetherName;
            }

            public String getWd() {
                return wd;
            }

            public void setWd(String wd) {
                this.wd = wd;
            }

            public String getWs() {
                return ws;
            }

            public void setWs(String ws) {
                this.ws = ws;
            }

            public String getBJ_DATETIME() {
                return BJ_DATETIME;
            }

            public void setBJ_DATETIME(String BJ_DATETIME) {
                this.BJ_DATETIME = BJ_DATETIME;
            }
        }
    }
}
