/*
 * Starts each app screen through one helper, start, which builds an explicit Intent for the target
 * activity class, adds the url and title extras only when they are non-null, and launches it from
 * the given Context. Screens that take no address pass null for the url, and a few pass null for
 * both, so the target finds no such extra at all. The main screen, the image preview and the
 * Matisse picker build their own requests instead, because they need intent flags, the preview's
 * own extra keys or a request code.
 */
package com.melremex.yanchengweather.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.melremex.yanchengweather.constants.Extras;
import com.melremex.yanchengweather.ui.activity.AgricultureListActivity;
import com.melremex.yanchengweather.ui.activity.AgricultureOceanActivity;
import com.melremex.yanchengweather.ui.activity.DisasterRemindActivity;
import com.melremex.yanchengweather.ui.activity.ImportantWeatherActivity;
import com.melremex.yanchengweather.ui.activity.LoginActivity;
import com.melremex.yanchengweather.ui.activity.MainActivity;
import com.melremex.yanchengweather.ui.activity.OtherCityActivity;
import com.melremex.yanchengweather.ui.activity.PDFActivity;
import com.melremex.yanchengweather.ui.activity.PasswordModifyActivity;
import com.melremex.yanchengweather.ui.activity.ServerActivity;
import com.melremex.yanchengweather.ui.activity.SettingActivity;
import com.melremex.yanchengweather.ui.activity.WaterLevelActivity;
import com.melremex.yanchengweather.ui.activity.WeatherEvaluateActivity;
import com.melremex.yanchengweather.ui.activity.WeatherForecastActivity;
import com.melremex.yanchengweather.ui.activity.WeatherReferActivity;
import com.melremex.yanchengweather.ui.activity.WebActivity;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen changes. Titles and urls travel under Extras.TITLE / Extras.URL.
 */
public class Goto {

    /**
     * Shared by every simple navigation method, so the extra keys stay the same for all screens.
     */
    private static void start(Context ctx, Class<?> cls, String url, String title) {
        Intent intent = new Intent(ctx, cls);
        if (url != null) {
            intent.putExtra(Extras.URL, url);
        }
        if (title != null) {
            intent.putExtra(Extras.TITLE, title);
        }
        // start sets no FLAG_ACTIVITY_NEW_TASK, so ctx should be an Activity; most Android
        // versions reject starting an activity from an application or service context without that
        // flag.
        ctx.startActivity(intent);
    }

    public static void toWebActivity(Context ctx, String url, String title) {
        start(ctx, WebActivity.class, url, title);
    }

    public static void toPDFActivity(Context ctx, String url, String title) {
        start(ctx, PDFActivity.class, url, title);
    }

    /**
     * url is the product type code here.
     */
    public static void toAgricultureListActivity(Context ctx, String url, String title) {
        start(ctx, AgricultureListActivity.class, url, title);
    }

    /**
     * Only a title is sent; the Extras.URL extra is left out, so the target reads null for it.
     */
    public static void toAgricultureOceanActivity(Context ctx, String title) {
        start(ctx, AgricultureOceanActivity.class, null, title);
    }

    public static void toOtherCityActivity(Context ctx, String title) {
        start(ctx, OtherCityActivity.class, null, title);
    }

    public static void toWeatherForecastActivity(Context ctx, String title) {
        start(ctx, WeatherForecastActivity.class, null, title);
    }

    public static void toImportantWeatherActivity(Context ctx, String title) {
        start(ctx, ImportantWeatherActivity.class, null, title);
    }

    public static void toServerActivity(Context ctx, String title) {
        start(ctx, ServerActivity.class, null, title);
    }

    public static void toWeatherReferActivity(Context ctx, String title) {
        start(ctx, WeatherReferActivity.class, null, title);
    }

    public static void toWeatherEvaluateActivity(Context ctx, String title) {
        start(ctx, WeatherEvaluateActivity.class, null, title);
    }

    public static void toSettingActivity(Context ctx, String title) {
        start(ctx, SettingActivity.class, null, title);
    }

    public static void toPasswordModifyActivity(Context ctx, String title) {
        start(ctx, PasswordModifyActivity.class, null, title);
    }

    /**
     * Neither a title nor a url extra is added for this screen or the two below it.
     */
    public static void toDisasterRemindingActivity(Context ctx) {
        start(ctx, DisasterRemindActivity.class, null, null);
    }

    public static void toWaterLevel(Context ctx) {
        start(ctx, WaterLevelActivity.class, null, null);
    }

    public static void toLoginActivity(Context ctx) {
        start(ctx, LoginActivity.class, null, null);
    }

    /**
     * Back to the running MainActivity: the screens above it close and it is not created again.
     */
    public static void toMainActivity(Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task, and
        // SINGLE_TOP then hands it this intent through onNewIntent; without SINGLE_TOP, CLEAR_TOP
        // alone would finish and recreate it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    public static void toImagePreviewActivity(Context ctx, List<ImageInfo> images, int index) {
        Intent intent = new Intent(ctx, ImagePreviewActivity.class);
        // ArrayList is Serializable where the List interface is not, so the copy selects the
        // Serializable putExtra overload; the extra also no longer shares the caller's list
        // object.
        intent.putExtra(ImagePreviewActivity.IMAGE_INFO, new ArrayList<>(images));
        // The position in that list the preview opens on, e.g. 2 shows the third image.
        intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, index);
        ctx.startActivity(intent);
    }

    /**
     * The picked paths come back in onActivityResult(requestCode), read with Matisse.obtainPathResult.
     */
    public static void toMatisse(Activity activity, int requestCode, int maxSelectable) {
        // maxSelectable caps how many items the user can pick, e.g. 9, and forResult launches the
        // picker from this activity so the result comes back to it.
        Matisse.from(activity)
                .maxSelectable(maxSelectable)
                .forResult(requestCode);
    }
}
