/*
 * Robolectric tests of MainActivity's home pages and of the screens reached from them, all run
 * against the test server. Some tests put a GPS last-known location into the location shadow
 * through `homeAtDongtai`, and others start with no location. Helpers read the view of a pager
 * fragment, the title bar, shown prompt dialogs and the text a custom view draws onto a recording
 * Robolectric canvas. `freshSingletons` runs before and after every test: it nulls the location
 * and speech singletons by reflection and grants fine location, because those singletons keep the
 * Application of the test that created them.
 */
package com.melremex.yanchengweather;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.melremex.yanchengweather.constants.Constants;
import com.melremex.yanchengweather.data.AwsRegionRes.DataBeanX.RegionBean;
import com.melremex.yanchengweather.data.HomeDataBean;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.URL;
import com.melremex.yanchengweather.httpservice.net.DownloadCallBack;
import com.melremex.yanchengweather.rxbus.EventClass;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.activity.DisasterRemindActivity;
import com.melremex.yanchengweather.ui.activity.HomeFeedBackActivity;
import com.melremex.yanchengweather.ui.activity.MainActivity;
import com.melremex.yanchengweather.ui.activity.WebActivity;
import com.melremex.yanchengweather.ui.fragment.IndexFragment;
import com.melremex.yanchengweather.utils.LocationUtils;
import com.melremex.yanchengweather.utils.SPUtils;
import com.melremex.yanchengweather.utils.StringUtils;
import com.melremex.yanchengweather.view.today24.Catmull_Rom;
import com.melremex.yanchengweather.view.today24.DateBeanfor24Hour;
import com.melremex.yanchengweather.widget.dialog.CommonPromptDialog;
import com.melremex.yanchengweather.widget.smartrefresh.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: stations, refresh, warnings, voice, weather report, update, share and exit; then the rules home rests on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Application of the current test; it changes from one test to the next, which is why the
     * singletons are reset.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        AppTesting.startServer();
    }

    /** These singletons keep the Application they were made with. */
    @Before
    @After
    public void freshSingletons() throws Exception {
        setStatic(LocationUtils.class, "instance", null);
        setStatic(SpeechSynthesizer.class, "instance", null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void nearestStationThenSavedStations() throws Exception {
        List<RegionBean> saved = new ArrayList<>();
        // Saves two stations before home starts. The pager then holds the located station plus
        // these two, three pages in all, with 大丰 at position 2.
        for (String[] s : new String[][]{{"58150", "射阳"}, {"58158", "大丰"}}) {
            RegionBean bean = new RegionBean();
            bean.obtid = s[0];
            bean.station_name = s[1];
            saved.add(bean);
        }
        SPUtils.saveRegionToSP(app, saved);
        MainActivity main = homeAtDongtai();
        assertEquals("东台", title(main));
        View page = page(main, 0);
        String texts = AppTesting.texts(page);
        // Values from the server's reply for 东台, read from all text on page 0.
        for (String s : new String[]{"23.4", "雨　　18~26℃", "35 优", "湿度　　92%", "星期", "中雨"}) {
            assertTrue(s, texts.contains(s));
        }
        // One warning is shown and the second slot is hidden. The rain background and rain layer
        // match the 中雨 weather.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_warn1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_warn2).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_aqi).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_bg_rain).getVisibility());
        assertEquals(R.drawable.home_bg_rain,
                shadowOf(main.findViewById(R.id.ll_app_bar_main).getBackground()).getCreatedFromResId());
        // The labels the line chart draws, in draw order.
        assertEquals("[26°, 22°, 23°, 25°, 26°, 22°, 20°, 18°, 17°, 14°, 13°, 16°, 17°, 15°]",
                drawn(page.findViewById(R.id.line_char)).toString());
        int hours = 0;
        // Counts only the drawn strings shaped like "NN:00", so other labels on the 24-hour view
        // are ignored; there must be 24 of them.
        for (String s : drawn(page.findViewById(R.id.today24HourView))) {
            hours += s.matches("\\d\\d:00") ? 1 : 0;
        }
        assertEquals(24, hours);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals("大丰", title(main));
    }

    @Test
    public void pullToRefresh() throws Exception {
        View page = page(homeAtDongtai(), 0);
        TextView temp = page.findViewById(R.id.tv_temp);
        // Clears the temperature, so its return to 23.4 can only come from the refresh.
        temp.setText("");
        View list = page.findViewById(R.id.x_list_view);
        // A synthetic drag down the list, from y=100 to y=700, released at 700; this must put the
        // header into its refreshing state.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
        assertTrue(AppTesting.texts(list).contains("正在刷新..."));
        AppTesting.settle();
        // Gives the header's delayed finish one second to run, so the refreshing text has gone
        // before it is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("23.4", temp.getText().toString());
        assertFalse(AppTesting.texts(list).contains("正在刷新..."));
    }

    @Test
    public void warningOpensItsDetail() throws Exception {
        MainActivity main = homeAtDongtai();
        page(main, 0).findViewById(R.id.iv_warn1_press).performClick();
        // The warning tap starts WebActivity; it is built from that intent to check its title and
        // the detail URL it loads.
        Activity web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("预报预警", title(web));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(URL.HOST) && url.endsWith("/#/alarm_detail?id=3209812024050103"));
    }

    @Test
    public void voiceBroadcast() throws Exception {
        View voice = page(homeAtDongtai(), 0).findViewById(R.id.iv_voice);
        voice.performClick();
        assertTrue(voice.isSelected());
        // Robolectric's shadow of the last created TextToSpeech records the spoken text and
        // whether it was stopped.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(tts.getLastSpokenText(), tts.getLastSpokenText().startsWith("东台气象台"));
        voice.performClick();
        assertFalse(voice.isSelected());
        assertTrue(tts.isStopped());
    }

    @Test
    public void reportCurrentWeather() throws Exception {
        MainActivity main = homeAtDongtai();
        page(main, 0).findViewById(R.id.iv_feedback).performClick();
        Activity report = Robolectric.buildActivity(HomeFeedBackActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        report.findViewById(R.id.tv_sure).performClick();
        // Tapping confirm before choosing a weather only shows this toast.
        assertEquals("请选择当前天气", ShadowToast.getTextOfLatestToast());
        ((RecyclerView) report.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        report.findViewById(R.id.tv_sure).performClick();
        AppTesting.settle();
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void newVersionDownloadedAndInstalled() throws Exception {
        // the installed app is older than the server's version 1.0
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // The download's file name is the version followed by the app name. Deleting it first
        // makes sure this start really downloads.
        File apk = new File(Constants.FILE_DIR, "1.0YanChengWeather.apk");
        apk.delete();
        MainActivity main = AppTesting.startHome();
        prompt("发现新版本").findViewById(R.id.tv_sure).performClick();
        AppTesting.settle();
        assertTrue(apk.length() > 0);
        prompt("已下载新版本").findViewById(R.id.tv_sure).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        ShadowDialog.reset();
        // The file now exists, so the new start goes straight to the install prompt.
        AppTesting.startHome();
        prompt("已下载新版本"); // next start: no second download
    }

    @Test
    public void shareOpensTheChooser() throws Exception {
        MainActivity main = AppTesting.startHome();
        main.findViewById(R.id.rl_push_msg).performClick();
        Activity remind = Robolectric.buildActivity(DisasterRemindActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        remind.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(remind).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must include the recommend link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(URL.FRIENDS_RECOMMEND));
    }

    @Test
    public void twoBackPressesExit() throws Exception {
        MainActivity main = AppTesting.startHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // the second press calls System.exit(0)
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
            // Resets the activity's static back-press flag, so a later test's first back press
            // shows the toast again.
            setStatic(MainActivity.class, "isExit", false);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void noLocationGivesTheServersStationForZeroZero() throws Exception {
        MainActivity main = AppTesting.startHome();
        // With no location set, the server answers for coordinates 0,0, and without saved stations
        // only that one page exists.
        assertEquals("响水", title(main));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void reminderDotShowsUntilTheNewestReminderIsRead() throws Exception {
        // An empty read time parses to 0, so it counts as never read and the dot shows.
        assertEquals(0, StringUtils.dataStringToLong(""));
        assertEquals(View.VISIBLE, dot(""));
        // The two read times are one second apart. Only the later one hides the dot, so the
        // newest-reminder boundary lies between them.
        assertEquals(View.VISIBLE, dot("2024-05-02 14:19:59"));
        assertEquals(View.GONE, dot("2024-05-02 14:20:00"));
    }

    @Test
    public void refreshDropsOldWarningsAndKeepsTheWeekOnAShortForecast() throws Exception {
        MainActivity main = homeAtDongtai();
        // Takes page 0's fragment and edits its argument bean in place, so its next refresh asks
        // for another station.
        IndexFragment page = (IndexFragment) ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager))
                .getAdapter()).getItem(0);
        HomeDataBean bean = (HomeDataBean) page.getArguments().getSerializable("data");
        bean.indexData.obtid = "58158"; // the page now refreshes 大丰, which has no warning
        page.getWeatherData();
        AppTesting.settle();
        assertEquals(View.GONE, page.getView().findViewById(R.id.iv_warn1).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.iv_warn1_press).getVisibility());
        // `subList(0, 3)` leaves only three forecast days; the page must still show weekday text
        // after reloading the 24-hour forecast.
        bean.indexData.sevenDayForcast = bean.indexData.sevenDayForcast.subList(0, 3);
        page.getForecast24Hour();
        AppTesting.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AppTesting.texts(page.getView()).contains("星期"));
    }

    @Test
    public void pagesReplacedByAReloadIgnoreLaterLogins() throws Exception {
        MainActivity main = AppTesting.startHome();
        AppTesting.login(main);
        // Keeps a view from the current page, which shows once logged in.
        View water = page(main, 0).findViewById(R.id.ll_water);
        assertEquals(View.VISIBLE, water.getVisibility());
        RxBus.getInstance().post("rxbus_home_data"); // the home pages are built anew
        AppTesting.settle();
        // The reload built new pages, so the kept view now belongs to a replaced page.
        assertTrue(water != page(main, 0).findViewById(R.id.ll_water));
        RxBus.getInstance().post("rxbus_login");
        AppTesting.settle();
        // The replaced page must not react to the login event, so its view keeps its state.
        assertEquals(View.VISIBLE, water.getVisibility());
    }

    @Test
    public void withoutNetworkTheLocationStationIsAskedOnceAndTheSavedStationsShow() throws Exception {
        RegionBean saved = new RegionBean();
        saved.obtid = "58150";
        saved.station_name = "射阳";
        SPUtils.saveRegionToSP(app, Collections.singletonList(saved));
        // `offline()` returns the paths the app tried to reach while offline.
        List<String> tried = AppTesting.offline();
        try {
            MainActivity main = AppTesting.startHome();
            int located = 0;
            // The location lookup is counted by path and must have been tried exactly once, with
            // the saved station shown as the title.
            for (String path : tried) {
                located += path.endsWith("/getIndexLiveByLonLat") ? 1 : 0;
            }
            assertEquals(1, located);
            assertEquals("射阳", title(main));
        } finally {
            AppTesting.online();
        }
    }

    @Test
    public void remindersLoadMoreAfterAFailedFirstPage() throws Exception {
        AppTesting.offline();
        // The first page of reminders is requested while offline, so it fails.
        Activity remind = Robolectric.buildActivity(DisasterRemindActivity.class).setup().get();
        AppTesting.settle();
        AppTesting.online();
        SmartRefreshLayout layout = remind.findViewById(R.id.refreshLayout);
        // Once back online, `autoLoadmore()` must still start a load. The looper idles and the
        // settle let it finish with five rows.
        assertTrue(layout.autoLoadmore());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppTesting.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(5, ((RecyclerView) remind.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertTrue(layout.autoLoadmore()); // the footer has finished: another load can start
    }

    @Test
    public void theHourCurveKeepsNoPointsFromEarlierDraws() throws Exception {
        Catmull_Rom curve = new Catmull_Rom(app, null);
        List<DateBeanfor24Hour.Data> hours = new ArrayList<>();
        for (String t : new String[]{"20", "22", "21"}) {
            hours.add(new DateBeanfor24Hour.Data());
            hours.get(hours.size() - 1).t = t;
        }
        // Three hourly temperatures feed the curve.
        curve.initHourItems(hours);
        // Reads the private "save" list by reflection; a second draw must leave its size
        // unchanged, so points do not pile up across draws.
        Field save = Catmull_Rom.class.getDeclaredField("save");
        save.setAccessible(true);
        curve.draw(new Canvas());
        int once = ((List<?>) save.get(curve)).size();
        curve.draw(new Canvas());
        assertEquals(once, ((List<?>) save.get(curve)).size());
    }

    @Test
    public void aDownloadOfUnknownLengthIsSavedAndAFailedOneStopsListening() throws Exception {
        List<String> seen = new ArrayList<>();
        // nothing listens on port 1, so this request fails before any progress
        new HttpService().download("http://127.0.0.1:1/unreachable.apk", download("unreachable", seen));
        AppTesting.settle();
        // Posted after the failed download and before the second one starts, so only the failed
        // callback could receive it. It must not record "listening".
        RxBus.getInstance().post(new EventClass.DownloadEvent(1, 1, false));
        new HttpService().download(URL.HOST + "YcAppPro/apk/1.0YanChengWeather.apk?chunked", download("chunked", seen));
        AppTesting.settle();
        // Only the chunked download saved, and no callback recorded the posted progress.
        assertEquals("[chunked saved]", seen.toString());
        assertTrue(new File(Constants.FILE_DIR, "chunked").length() > 0);
    }

    private static DownloadCallBack download(String name, List<String> seen) {
        return new DownloadCallBack(Constants.FILE_DIR, name) {
            public void onStart() {}
            public void onFailure(Throwable t) {}
            public void onFinish() {}
            public void onSaveSuccess() {
                seen.add(name + " saved");
            }
            public void progress(long bytesRead, long contentLength) {
                // Matches the exact values posted at the event above, so "listening" marks a
                // callback that was still subscribed.
                if (bytesRead == 1 && contentLength == 1) {
                    seen.add(name + " listening");
                }
            }
        };
    }

    private int dot(String readTime) throws Exception {
        // Stores the last read time under the key the home screen reads, then starts home and
        // returns the dot's visibility.
        SPUtils.put(app, "sp_key_remind_time", readTime);
        return AppTesting.startHome().findViewById(R.id.iv_push_msg).getVisibility();
    }

    private MainActivity homeAtDongtai() throws Exception {
        // Puts a GPS last-known location into the location shadow; the tests assert the station
        // found for it is 东台.
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLongitude(120.31);
        at.setLatitude(32.88);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
        return AppTesting.startHome();
    }

    private static View page(MainActivity main, int i) {
        // Returns the view of the fragment that the pager's adapter gives for position `i`.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(i).getView();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private static Dialog prompt(String title) {
        // Searches every shown dialog, not just the latest, for a prompt that is still showing and
        // has this title; fails if none is found.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonPromptDialog && d.isShowing()
                    && title.equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString())) {
                return d;
            }
        }
        throw new AssertionError("no prompt " + title);
    }

    private static List<String> drawn(View view) {
        // A Robolectric canvas records each text draw, so the view's drawn labels come back in
        // draw order.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // Sets a private static field by reflection; the null receiver works only because the
        // field is static.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
