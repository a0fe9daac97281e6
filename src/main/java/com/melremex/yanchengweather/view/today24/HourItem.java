/*
 * Mutable record that Today24HourView fills from forecast data and updates with drawing
 * coordinates on each draw.
 */
package com.melremex.yanchengweather.view.today24;

import android.graphics.Point;

/**
 * 24小时中的一个小时
 */
public class HourItem {
    /**
     * 温度点在视图中的位置
     */
    public Point tempPoint;
    public double temp;
    public String time;
    public String weather;
    public String windy;
}
