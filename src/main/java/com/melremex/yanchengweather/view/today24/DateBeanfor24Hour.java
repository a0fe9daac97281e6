/*
 * Holds a nested data type with one public temperature string, read directly or through getT.
 */
package com.melremex.yanchengweather.view.today24;

/**
 * 24小时数据
 */
public class DateBeanfor24Hour {

    public static class Data {
        /**
         * 温度，如 "21"
         */
        public String t;

        public String getT() {
            return t;
        }
    }
}
