package com.melremex.yanchengweather.utils;

import android.content.Context;

import com.lzy.ninegrid.NineGridView;
import com.melremex.yanchengweather.glide.NineGridGlideLoader;

/**
 * Start-up set-up that needs no privacy consent (Umeng and push wait for it in WeatherApplication).
 */
public class AppConfig {

    /**
     * The loader is set statically, so it must be set before any preview opens.
     */
    public static void init(Context context) {
        // the image preview (Goto.toImagePreviewActivity) draws through this loader
        NineGridView.setImageLoader(new NineGridGlideLoader());
    }
}
