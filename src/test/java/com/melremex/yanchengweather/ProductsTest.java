/*
 * Robolectric tests for the product screens opened from the home drawer or the home water row.
 * Each test taps a view, takes the intent Robolectric recorded, builds that activity with start(),
 * and lets queued work finish with AppTesting.settle. It then checks the flattened texts, adapter
 * counts, intents or loaded URLs. Tabs are opened by tapping a child of tabLayout and reading the
 * page through the ViewPager's adapter. Pickers are driven through the NumberPicker columns inside
 * the latest AlertDialog.
 */
package com.melremex.yanchengweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melremex.yanchengweather.ui.activity.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.melremex.yanchengweather.AppTesting.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Water levels, forecast tabs and pickers, important weather, thematic service, reference/evaluation, agriculture and ocean, PDF. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    /**
     * Runs once for the class, before any test.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTesting.startServer();
    }

    @Test
    public void waterLevelTableFromTheHomeWaterRowOnlyWhenLoggedIn() throws Exception {
        MainActivity home = AppTesting.startHome();
        // The water row is hidden until login.
        assertFalse(home.findViewById(R.id.ll_water).isShown());
        AppTesting.login(home);
        TextView row = home.findViewById(R.id.tv_water_level);
        // A value such as "水位 1.42" matches: one or more spaces, then digits and dots.
        assertTrue(row.isShown() && row.getText().toString().matches("水位 +[0-9.]+"));
        row.performClick();
        Activity w = start(WaterLevelActivity.class, next());
        assertEquals(6, items(w.getWindow().getDecorView()));
        // (?s) lets . cross newlines; the date is matched only by its shape, while the time is
        // fixed at 08:00.
        assertTrue(texts(w).matches("(?s).*\n水情水位\n共6条\n新洋港\n盐城闸\n1.42\n\\d\\d-\\d\\d 08:00\n\\+0.03\n2.20\n3.05\n86\n.*"));
    }

    @Test
    public void weatherForecastTabsShowTheirDataAndThePickersChangeIt() throws Exception {
        Activity a = start(WeatherForecastActivity.class, open(home(), R.id.item_weather_forecast));
        View p = page(a, 0);
        assertTrue(texts(p).startsWith("盐城\n切换站点\n盐城气象台"));
        // Sets the site column to index 4; the header must switch to that station.
        pick(p, 4);
        assertTrue(texts(p).startsWith("东台\n切换站点\n东台气象台"));
        p = page(a, 1);
        assertTrue(texts(p).startsWith("3小时强降水\n切换类型\n盐城\n12.5\n15.0\n东台\n28.4\n30.0\n"));
        pick(p, 1);
        assertTrue(texts(p).startsWith("3小时强对流\n切换类型\n盐城\n雷暴\n雷暴大风\n东台\n雷暴\n短时强降水\n"));
        // The strong-convection type lists 4 rows.
        assertEquals(4, items(p));
        p = page(a, 2);
        String yancheng = texts(p);
        // Splitting on each weekday-and-date header gives 8 pieces, meaning 7 headers plus the
        // text before the first one.
        assertEquals(8, yancheng.split("星期.\n\\d\\d/\\d\\d\n").length);
        pick(p, 2);
        assertTrue(texts(p).startsWith("响水\n"));
        // The text must differ beyond the city name, so new data was loaded rather than the name
        // swapped.
        assertNotEquals(yancheng.replace("盐城", "响水"), texts(p));
        assertTrue(texts(page(a, 3)).startsWith("5月上旬天气预报\n2024-04-30 16:00\n4月下旬天气预报\n"));
        assertTrue(texts(page(a, 4)).startsWith("2024年5月天气预报\n2024-04-30 17:00\n"));
        p = page(a, 5);
        assertTrue(texts(p).startsWith("逐小时预报-盐城市区-盐城\n"));
        assertEquals(24, items(p));
        // Three columns are set to 2, 1 and 0; the type changes from hourly to 3-hourly, and the
        // row count drops from 24 to 16, which is 48 hours at 3 hours each.
        pick(p, 2, 1, 0);
        assertTrue(texts(p).startsWith("逐3小时预报-东台市-东台\n"));
        assertEquals(16, items(p));
    }

    @Test
    public void importantWeatherTabsListTheirDocuments() throws Exception {
        Activity a = start(ImportantWeatherActivity.class, open(home(), R.id.item_important_weather));
        View p = page(a, 0);
        assertTrue(texts(p).startsWith("盐城天气实况快报（第18期）\n2024-05-02 08:30\n盐城天气实况快报（第17期）\n"));
        Intent web = row(p, 0);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The row passes its document URL to WebActivity as the "url" extra.
        assertEquals(doc("SKKB-2.html"), web.getStringExtra("url"));
        assertTrue(texts(page(a, 1)).startsWith("重要天气报告：强对流天气\n2024-04-30 15:00\n"));
    }

    @Test
    public void thematicServiceRowOpensItsDocumentList() throws Exception {
        Activity a = start(ServerActivity.class, open(home(), R.id.item_thematic_service));
        a.findViewById(R.id.rl_3).performClick();
        Activity d = start(ServerDetailActivity.class, next());
        assertEquals("致富参考", title(d));
        assertTrue(texts(d.findViewById(R.id.framelayout)).startsWith("致富参考：大棚管理\n2024-04-26 09:00\n致富参考：水产养殖\n"));
    }

    @Test
    public void thematicServiceDetailKeepsOneListWhenRecreated() throws Exception {
        ActivityController<ServerDetailActivity> c = Robolectric.buildActivity(ServerDetailActivity.class,
                intent(ServerDetailActivity.class).putExtra("url", "ZSLH")).setup();
        // Recreation rebuilds the activity as after a configuration change; the single child
        // checked below means the list was not added a second time.
        c.recreate();
        AppTesting.settle();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.framelayout)).getChildCount());
    }

    @Test
    public void referenceAndEvaluationTabsListDocumentsThatOpenTheirPages() throws Exception {
        MainActivity home = home();
        Activity a = start(WeatherReferActivity.class, open(home, R.id.item_weather_info));
        assertTrue(texts(page(a, 0)).startsWith("雷电天气周报\n2024-04-29 10:00\n"));
        View p = page(a, 1);
        assertTrue(texts(p).startsWith("各镇雷电监测\n2024-05-01 11:00\n"));
        Activity web = start(WebActivity.class, row(p, 0));
        assertEquals("各镇雷电监测", title(web));
        // The WebView shadow records the last URL handed to the view.
        assertEquals(doc("GYXTQ-1.html"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        a = start(WeatherEvaluateActivity.class, open(home, R.id.item_weather_assessment));
        assertTrue(texts(page(a, 0)).startsWith("果树气象预报\n"));
        assertTrue(texts(page(a, 1)).startsWith("领导专报：五一假期天气\n"));
        assertTrue(texts(page(a, 2)).startsWith("4月气候评价\n"));
    }

    @Test
    public void agricultureProductsAndOceanTabs() throws Exception {
        Activity a = start(AgricultureOceanActivity.class, open(home(), R.id.item_ocean));
        View p = page(a, 0);
        // Exact equality pins both the five entries and their order; row 1 below is 赤霉病.
        assertEquals("关键农事期\n赤霉病\n灾害监测预警评估\n一周农用天气\n农气月报\n", texts(p));
        Activity list = start(AgricultureListActivity.class, row(p, 1));
        assertTrue(texts(list).contains("\n赤霉病\n主要农作物生长发育指标\n2024-04-30 08:00\n小麦灌浆期气象指标\n"));
        View ocean = page(a, 1);
        // The ocean tab holds its own tab bar, so page() is called again with the ocean page as
        // root.
        assertTrue(texts(page(ocean, 0)).startsWith("盐城市气象台发布沿海海区天气预报："));
        assertTrue(texts(page(ocean, 1)).startsWith("盐城沿海海洋气象专题\n2024-05-01 09:00\n"));
    }

    @Test
    public void pdfProductLoadsFromTheServer() throws Exception {
        // A bare intent opens the grid with no login or drawer.
        Activity grid = start(AgricultureOceanActivity.class, intent(AgricultureOceanActivity.class));
        // Row index 4 is the fifth grid entry, 农气月报.
        Activity list = start(AgricultureListActivity.class, row(grid.getWindow().getDecorView(), 4));
        Intent pdf = row(list.getWindow().getDecorView(), 0);
        assertEquals(doc("NQYB-1.pdf"), pdf.getStringExtra("url"));
        Activity v = start(PDFActivity.class, pdf);
        AppTesting.settle();
        assertEquals("乡镇气象灾害应急预报", title(v));
        // pdf_view is read as a TextView that reports a page count and a byte count.
        assertTrue(((TextView) v.findViewById(R.id.pdf_view)).getText().toString().matches("\\d+ 页, \\d+ 字节"));
    }

    @Test
    public void productCodesWithoutDocumentsGiveEmptyLists() throws Exception {
        for (Class<? extends Activity> c : Arrays.asList(AgricultureListActivity.class, ServerDetailActivity.class)) {
            // An unknown product code must give an empty list.
            assertEquals(0, items(start(c, intent(c).putExtra("url", "NONE")).getWindow().getDecorView()));
        }
        // No toast may appear for the empty result.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void refinedForecastPickerScrollsToEveryType() throws Exception {
        View p = page(start(WeatherForecastActivity.class, intent(WeatherForecastActivity.class)), 5);
        p.findViewById(R.id.tv_other_site).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker type = (NumberPicker) ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        // NumberPicker.setValue does not notify its OnValueChangeListener.
        type.setValue(2);
        // The listener is called by hand as a scroll would. In the OptionsPickerView shown, this
        // refills column 2 from index 2 and column 3 to match, before OK is pressed.
        shadowOf(type).getOnValueChangeListener().onValueChange(type, 1, 2); // as a scroll of the column reports it
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTesting.settle();
        assertTrue(texts(p).startsWith("逐3小时预报-盐城市区-盐城\n"));
    }

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static Intent next() {
        // Takes the next intent the application recorded as started and removes it, so each call
        // sees a new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String doc(String file) {
        // The property is expected to end with a slash, because the path is appended with none in
        // between.
        return System.getProperty("yancheng.server") + "YcAppPro/doc/" + file;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    private static MainActivity home() throws Exception {
        MainActivity home = AppTesting.startHome();
        // Most screens in these tests are opened from a logged-in home.
        AppTesting.login(home);
        return home;
    }

    /** Opens the left drawer and taps a menu item shown there; returns the intent it sends. */
    private static Intent open(MainActivity home, int item) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        View v = home.findViewById(item);
        // The item must actually be shown in the open drawer, so the tap is one a user could make;
        // passing false opens the drawer without animation.
        assertTrue(v.isShown());
        v.performClick();
        return next();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) throws Exception {
        // Fails early if the tap asked for a different activity than the one the test expects.
        assertEquals(c.getName(), i.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        T a = Robolectric.buildActivity(c, i).setup().get();
        AppTesting.settle();
        return a;
    }

    private static View page(Activity a, int t) throws Exception {
        return page(a.getWindow().getDecorView(), t);
    }

    /** Taps tab t of the first tab bar under root and returns its page. */
    private static View page(View root, int t) throws Exception {
        // The pager is looked up before the tap, which switches its page.
        ViewPager pager = root.findViewById(R.id.viewPager);
        ((ViewGroup) ((ViewGroup) root.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(t).performClick();
        AppTesting.settle();
        // The page view is read back through the adapter's getItem(t) once settle has let the tab
        // switch run.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(t).getView();
    }

    /** Opens the page's picker, sets its columns to the values and confirms. */
    private static void pick(View page, int... values) throws Exception {
        View opener = page.findViewById(R.id.tv_other_site);
        (opener != null ? opener : page.findViewById(R.id.tv_other_type)).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup columns = d.findViewById(android.R.id.custom);
        // The dialog's custom frame wraps one LinearLayout whose children are the picker columns.
        columns = (ViewGroup) columns.getChildAt(0);
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) columns.getChildAt(i)).setValue(values[i]);
        }
        // OK reports the column values to the page through the picker's select listener.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTesting.settle();
    }

    /** Taps row i of the list under root; returns the intent it sends. */
    private static Intent row(View root, int i) {
        ((RecyclerView) root.findViewById(R.id.recyclerView)).getChildAt(i).performClick();
        return next();
    }

    private static int items(View root) {
        // Counts the adapter's items, including rows not laid out.
        return ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }
}
