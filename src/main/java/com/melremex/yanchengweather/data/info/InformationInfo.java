/*
 * Pairs a city name with a check flag, both set at construction and publicly mutable.
 */
package com.melremex.yanchengweather.data.info;

public class InformationInfo {
    public boolean check;
    public String cityName;

    public InformationInfo(String cityName, boolean check) {
        this.cityName = cityName;
        this.check = check;
    }
}
