/*
 * Converts dp and sp to pixels and reads the screen width, mostly from the system display metrics.
 */
package com.melremex.yanchengweather.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 2.75 gives
        // 3.25, so 3 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（px），不需要Context
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font size setting.
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
