/*
 * Two string key constants, title and url, for passing values.
 */
package com.melremex.yanchengweather.constants;

public class Extras {
    public static final String TITLE = "title";
    public static final String URL = "url";
}
