package com.melremex.yanchengweather.utils;

import android.app.Activity;

import com.melremex.yanchengweather.constants.Extras;
import com.melremex.yanchengweather.httpservice.URL;
import com.umeng.socialize.ShareAction;

/**
 * Shares the page the screen shows (its Extras.URL when that is a web address, e.g. PDF and web
 * pages) with its title; other screens share the app's recommendation page.
 */
public class ShareUtils {

    public static void share(Activity activity) {
        String url = activity.getIntent().getStringExtra(Extras.URL);
        String title = activity.getIntent().getStringExtra(Extras.TITLE);
        // A non-web extra, such as an agriculture product code, falls back to the recommendation
        // page. Its title is dropped because it names the screen, not that page.
        if (url == null || !url.startsWith("http")) {
            url = URL.FRIENDS_RECOMMEND;
            title = null;
        }
        if (title == null) {
            // Falls back to the app's own label.
            title = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        }
        // Shares text only, as "title url".
        new ShareAction(activity).withText(title + " " + url).open();
    }
}
