/*
 * Bundles one IndexData and one 24-hour forecast block into a single Serializable object, with
 * both fields starting as empty instances rather than null.
 */
package com.melremex.yanchengweather.data;

import java.io.Serializable;

public class HomeDataBean implements Serializable {
    public HomeDataRes.IndexData indexData = new HomeDataRes.IndexData();
    public Forecast24HourRes.DataBeanX forecast24Hour = new Forecast24HourRes.DataBeanX();
}
