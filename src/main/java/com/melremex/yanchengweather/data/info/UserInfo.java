/*
 * Keeps the current user's account fields and several named string lists in static fields, so a
 * single set of values is shared across the whole process.
 */
package com.melremex.yanchengweather.data.info;

import java.util.List;

public class UserInfo {
    public static String username;
    public static String password;
    public static String nickname;
    public static String office;
    public static String phone;
    /**
     * These static list references stay null until some caller assigns them, so readers must check
     * before iterating.
     */
    public static List<String> expertList;
    public static List<String> monitorList;
    public static List<String> serviceList;
    public static List<String> lifeList;
    public static List<String> statisticsList;
    public static List<String> weatherList;
    public static List<String> pushTagList;
}
