package com.melremex.yanchengweather.utils;

import android.content.Context;

import com.melremex.yanchengweather.constants.Constants;
import com.melremex.yanchengweather.data.LoginRes;
import com.melremex.yanchengweather.data.info.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user: stored under "user_info", mirrored in the UserInfo statics.
 */
public class AccountUtils {

    public static void clearMenuList() {
        // The lists become null rather than empty, so readers must check for null.
        UserInfo.weatherList = null;
        UserInfo.monitorList = null;
        UserInfo.serviceList = null;
        UserInfo.lifeList = null;
        UserInfo.statisticsList = null;
        UserInfo.expertList = null;
    }

    /**
     * Replaces the six menu lists; a null menu list (failed login) changes nothing.
     */
    public static void setMenuList(List<LoginRes.MenuListBean> menuList) {
        if (menuList == null) {
            return;
        }
        // Built in locals and assigned only at the end, so each UserInfo list is either the old
        // one or a complete new one.
        List<String> weather = new ArrayList<>();
        List<String> monitor = new ArrayList<>();
        List<String> service = new ArrayList<>();
        List<String> life = new ArrayList<>();
        List<String> statistics = new ArrayList<>();
        List<String> expert = new ArrayList<>();
        // Entries from all beans are concatenated in order; duplicates are kept, and a null
        // category is skipped.
        for (LoginRes.MenuListBean bean : menuList) {
            addAll(weather, bean.气象预报);
            addAll(monitor, bean.监测预报);
            addAll(service, bean.决策气象服务产品);
            addAll(life, bean.生活指数);
            addAll(statistics, bean.气候统计);
            addAll(expert, bean.专家用图);
        }
        UserInfo.weatherList = weather;
        UserInfo.monitorList = monitor;
        UserInfo.serviceList = service;
        UserInfo.lifeList = life;
        UserInfo.statisticsList = statistics;
        UserInfo.expertList = expert;
    }

    private static void addAll(List<String> to, List<String> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    /**
     * Loads the stored user into UserInfo; nothing changes when none is stored.
     */
    public static void getUserInfo(Context ctx) {
        // The stored object must be a LoginRes.UserBean, or this cast throws ClassCastException.
        LoginRes.UserBean user = (LoginRes.UserBean) SPUtils.readObject(ctx, Constants.USER_INFO);
        if (user == null) {
            return;
        }
        UserInfo.username = user.username;
        UserInfo.password = user.password;
        UserInfo.nickname = user.nickname;
        UserInfo.office = user.office;
        UserInfo.phone = user.phone;
    }

    /**
     * Forgets the stored user (log out); the saved login name/password stay for the login form.
     */
    public static void clearUserInfo(Context ctx) {
        // Only the user entry is removed; the menu lists are cleared separately by clearMenuList.
        SPUtils.remove(ctx, Constants.USER_INFO);
        UserInfo.username = null;
        UserInfo.password = null;
        UserInfo.nickname = null;
        UserInfo.office = null;
        UserInfo.phone = null;
    }

    /**
     * A user is stored. False for a null Context (detached fragments still get bus events).
     */
    public static boolean isLogin(Context ctx) {
        return ctx != null && SPUtils.contains(ctx, Constants.USER_INFO);
    }
}
