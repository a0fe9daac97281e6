package com.melremex.yanchengweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.NetServerApi;
import com.melremex.yanchengweather.httpservice.URL;
import com.melremex.yanchengweather.httpservice.net.OkHttp3ClientHelper;
import com.melremex.yanchengweather.ui.activity.LoginActivity;
import com.melremex.yanchengweather.ui.activity.MainActivity;
import com.melremex.yanchengweather.utils.AppUtil;
import com.melremex.yanchengweather.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server the app talks to, waiting for its answers, and reading screens. */
public class AppTesting {

    /** Starts the stand-in server once per JVM, on a free port, and points the app's setting at it. */
    public static synchronized void startServer() throws Exception {
        // Checked and set under the class lock, so two test classes starting together still share
        // one server. Tests read the base URL back from this property.
        if (System.getProperty("yancheng.server") == null) {
            System.setProperty("yancheng.server", StubServer.start(0).baseUrl());
        }
    }

    /**
     * Runs the main looper until the app's requests to the server have come back and been handled,
     * and then for 400 ms more, past the home screen's 300 ms delayed background change.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Dispatcher calls = OkHttp3ClientHelper.getInstance().getOkHttpClient().dispatcher();
        int quiet = 0;
        // Stops after 16 quiet rounds in a row, about 400 ms with the 25 ms sleeps. It gives up
        // after 400 rounds, about 10 s, even if calls are still running.
        for (int i = 0; i < 400 && quiet < 16; i++) {
            looper.idle();
            Thread.sleep(25);
            // Quiet means no OkHttp call in flight and nothing due on the looper. Any activity
            // resets the count, since a handled answer may start new calls.
            quiet = calls.runningCallsCount() == 0 && looper.isIdle() ? quiet + 1 : 0;
        }
        // Runs what became due during the last sleep.
        looper.idle();
    }

    /** Makes the app's requests fail as with no network, until online(); returns the paths it tried. */
    public static List<String> offline() {
        final List<String> tried = new ArrayList<>();
        // Replaces the shared API object. The interceptor throws before any request is sent, so
        // every call fails with an IOException, as on a lost connection. Paths are recorded in the
        // order tried.
        HttpService.getInstance().mApi = new Retrofit.Builder().baseUrl(URL.HOST)
                .client(OkHttp3ClientHelper.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
                    tried.add(chain.request().url().encodedPath());
                    throw new IOException("offline");
                }).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(NetServerApi.class);
        return tried;
    }

    public static void online() {
        HttpService.getInstance().mApi = null;
    }

    /** Stores the privacy consent as the privacy dialog's agree button does. */
    public static void consent() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "sp_privacy", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "sp_version_code",
                AppUtil.getAppVersionCode(RuntimeEnvironment.getApplication()));
    }

    /** The home screen after consent, with the server's answers shown. */
    public static MainActivity startHome() throws InterruptedException {
        consent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Builds the activity that the last click started, checking its type, and waits for its answers. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the click started another activity, and throws if it started none.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return next;
    }

    /** Logs in from the left drawer's header as the user with every menu, back on the home screen. */
    public static void login(Activity home) throws InterruptedException {
        home.findViewById(R.id.rl_header).performClick();
        Activity login = follow(home, LoginActivity.class);
        ((TextView) login.findViewById(R.id.edit_userName)).setText("13800000001");
        ((TextView) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        // Takes the home intent off the queue so a later getNextStartedActivity sees the next
        // start, not this one.
        shadowOf(login).getNextStartedActivity(); // the home screen it returns to
    }

    /** Every visible text under the view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        // Invisible and gone views are skipped with all their children, so closed parts add no
        // text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
