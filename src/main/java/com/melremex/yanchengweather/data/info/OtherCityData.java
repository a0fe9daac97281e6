package com.melremex.yanchengweather.data.info;

import java.util.List;

public class OtherCityData  {

    public List<CitycodeBean> citycode;
    public List<CitycodeBean.CityBean> poicity;

    public static class CitycodeBean {
        public String letter;
        public List<CityBean> city;

        public static class CityBean implements Comparable<CityBean>{
            public String cityname;
            public String areaid;
            public String sortLetters; //显示数据拼音的首字母

            /**
             * "@" entries sort first and "#" entries sort last; equal letters compare as equal and
             * other letters compare as plain strings. A null sortLetters throws here.
             */
            @Override
            public int compareTo(CityBean other) {
                if (sortLetters.equals(other.sortLetters)) {
                    return 0;
                } else if ("@".equals(sortLetters) || "#".equals(other.sortLetters)) {
                    return -1;
                } else if ("#".equals(sortLetters) || "@".equals(other.sortLetters)) {
                    return 1;
                } else {
                    return sortLetters.compareTo(other.sortLetters);
                }
            }
        }
    }
}
