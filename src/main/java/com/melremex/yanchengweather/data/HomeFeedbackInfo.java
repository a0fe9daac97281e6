package com.melremex.yanchengweather.data;

/**
 * Pairs a weather label with a resource id, such as an Android drawable id.
 */
public class HomeFeedbackInfo {

    public String weather;
    public int resourceId;

    public HomeFeedbackInfo(String weather, int resourceId) {
        this.weather = weather;
        this.resourceId = resourceId;
    }
}
