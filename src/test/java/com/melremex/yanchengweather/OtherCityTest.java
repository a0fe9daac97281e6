/*
 * Robolectric tests for the other-cities screen, which is reached from the home drawer, and for
 * the city picker that its "+" opens. The city tests start from a fresh home activity and follow
 * the activity each tap starts. They then check two things: the newline-joined texts of the shown
 * views, and the area ids that SPUtils reads back from saved preferences. Raw MotionEvents drive
 * the swipe-to-delete row and the letter sidebar. The last test needs no UI: it sorts CityBean
 * objects directly.
 */
package com.melremex.yanchengweather;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melremex.yanchengweather.data.info.OtherCityData;
import com.melremex.yanchengweather.ui.activity.CitySelectActivity;
import com.melremex.yanchengweather.ui.activity.OtherCityActivity;
import com.melremex.yanchengweather.ui.activity.OtherCityDetailActivity;
import com.melremex.yanchengweather.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.melremex.yanchengweather.AppTesting.follow;
import static com.melremex.yanchengweather.AppTesting.settle;
import static com.melremex.yanchengweather.AppTesting.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Other cities (left drawer 其他城市) and adding a city (its "+"). */
@RunWith(RobolectricTestRunner.class)
public class OtherCityTest {

    /**
     * JUnit calls this once for the class, before any test, and only on a static method, so all
     * tests share what AppTesting.startServer sets up.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTesting.startServer();
    }

    @Test
    public void otherCitiesListDetailAndSwipeDelete() throws Exception {
        Activity other = otherCity();
        String list = texts(other);
        // The whole list text is passed as the failure message, so a failed check shows what was
        // actually rendered.
        assertTrue(list, list.contains("北京\n小雨\n25℃\n19℃") && list.contains("上海\n阴\n26℃") && list.contains("广州"));
        ((View) find(other, "北京").getParent()).performClick();
        // The row tap is expected to start OtherCityDetailActivity; follow is handed that class
        // and returns the started activity, whose day rows are then checked.
        String days = texts(follow(other, OtherCityDetailActivity.class));
        assertTrue(days, days.contains("25℃\n04:59\n19℃\n19:23") && days.contains("04:58") && days.contains("04:57\n16℃\n19:25"));

        // Two getParent steps go from the name's TextView up to the swipeable row, the view that
        // also holds tv_delete and whose scrollX moves.
        View row = (View) find(other, "上海").getParent().getParent();
        int w = row.getWidth();
        // A drag from near the right edge to x=1 in the row's own coordinates. With a 400 px row
        // it goes 390, 340, 1, which is a 389 px pull to the left.
        touch(row, MotionEvent.ACTION_DOWN, w - 10, 10);
        touch(row, MotionEvent.ACTION_MOVE, w - 60, 10);
        touch(row, MotionEvent.ACTION_MOVE, 1, 10);
        touch(row, MotionEvent.ACTION_UP, 1, 10);
        // A positive scrollX means the row content moved left and the delete button is exposed.
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.tv_delete).performClick();
        // Lets the work queued by the delete run before the list is read again.
        settle();
        assertFalse(texts(other).contains("上海"));
        // Two of the three starting ids remain, in their original order.
        assertEquals("[101010100, 101280101]", saved());
    }

    @Test
    public void addCityBySearchLetterIndexAndHotGrid() throws Exception {
        Activity other = otherCity();
        Activity select = addCity(other);
        ((TextView) select.findViewById(R.id.et_search)).setText("wuhan");
        // A pinyin query narrows the list to one row; cities() drops the letter headers.
        assertEquals("武汉\n", cities(select));
        find(select, "武汉").performClick();
        // Choosing a city finishes the picker.
        assertTrue(select.isFinishing());

        select = addCity(other);
        // find only returns views that exist and are shown, so this row is not among them before
        // the sidebar jump.
        assertNull(find(select, "盐城"));
        View sidebar = select.findViewById(R.id.sidebar);
        // The touch lands in the middle of slot 25 of 27 equal slots. With a 540 px sidebar, y is
        // 510, inside slot 25's range of 500 to 520.
        touch(sidebar, MotionEvent.ACTION_DOWN, 5, sidebar.getHeight() * 25.5f / 27); // "Y"
        settle();
        find(select, "盐城").performClick();

        select = addCity(other);
        ((View) find(select.findViewById(R.id.rv_hot), "南京").getParent()).performClick();
        settle();
        // The three added ids follow the three starting ids, in the order the cities were added.
        assertEquals("[101010100, 101020100, 101280101, 101200101, 101190701, 101190101]", saved());
        String list = texts(other);
        assertTrue(list, list.contains("武汉\n阴\n30℃") && list.contains("盐城\n多云\n26℃") && list.contains("南京\n雷阵雨\n28℃"));
    }

    @Test
    public void searchRulesAndDuplicateCity() throws Exception {
        Activity select = addCity(otherCity());
        TextView search = select.findViewById(R.id.et_search);
        search.setText("京");
        // A character query keeps every city containing it, in list order.
        assertEquals("北京\n南京\n", cities(select));
        search.setText("bj");
        assertEquals("北京\n", cities(select));
        search.setText("xyz");
        // No match leaves the content list empty.
        assertEquals("", cities(select));
        search.setText("  ");
        settle();
        // A blank query counts as no query: the hot grid and the first letter section come back.
        assertTrue(texts(select).contains("热门城市\n北京\n上海\n广州\n南京\nA\n安庆"));

        search.setText("bei");
        settle();
        find(select, "北京").performClick();
        assertTrue(select.isFinishing());
        // Picking a city that is already saved closes the picker without adding a second copy.
        assertEquals("[101010100, 101020100, 101280101]", saved());
    }

    @Test
    public void citiesDeletedToNoneStayNone() throws Exception {
        Activity other = otherCity();
        for (String city : new String[]{"北京", "上海", "广州"}) {
            ((View) find(other, city).getParent().getParent()).findViewById(R.id.tv_delete).performClick();
            settle();
        }
        assertEquals("[]", saved());
        // Reopening after deleting everything shows only the title bar texts, so an empty saved
        // list is not refilled with default cities.
        assertEquals("返回\n城市天气\n下拉刷新\n", texts(otherCity()));
    }

    @Test
    public void citiesWithTheSameMarkKeepTheirOrderWhenSorted() {
        List<OtherCityData.CitycodeBean.CityBean> list = new ArrayList<>();
        for (String name : new String[]{"#1", "@1", "A", "@2", "#2"}) {
            OtherCityData.CitycodeBean.CityBean city = new OtherCityData.CitycodeBean.CityBean();
            city.cityname = name;
            // The first character acts as the mark the sort compares.
            city.sortLetters = name.substring(0, 1);
            list.add(city);
        }
        // Collections.sort is stable, so @1 stays before @2 and #1 before #2 only if compareTo
        // returns 0 for equal marks. The expected order also puts @ before letters and # last.
        Collections.sort(list);
        List<String> names = new ArrayList<>();
        for (OtherCityData.CitycodeBean.CityBean city : list) {
            names.add(city.cityname);
        }
        assertEquals("[@1, @2, A, #1, #2]", names.toString());
    }

    private static Activity otherCity() throws Exception {
        // Each call builds a new home activity, so every screen opened here starts fresh.
        Activity main = AppTesting.startHome();
        main.findViewById(R.id.item_other_city).performClick();
        return follow(main, OtherCityActivity.class);
    }

    private static Activity addCity(Activity other) throws Exception {
        // The class comment names iv_right as the "+" of the other-cities screen.
        other.findViewById(R.id.iv_right).performClick();
        return follow(other, CitySelectActivity.class);
    }

    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search in child order that returns the first shown TextView whose text matches
     * exactly.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // A view that is not a ViewGroup never enters the loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // Both timestamps are 0 and the coordinates are relative to the view, so a sequence of
        // calls reads as one gesture at a single instant.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The city rows of the select screen, without letter headers and hot grid. */
    private static String cities(Activity select) throws Exception {
        settle();
        // (?m) makes ^ match at every line start, so each line that is only one capital letter is
        // dropped; "A\n安庆\n" becomes "安庆\n".
        return texts(select.findViewById(R.id.rv_content)).replaceAll("(?m)^[A-Z]\n", "");
    }

    private static String saved() {
        List<String> ids = new ArrayList<>();
        // Ids are listed in saved order, so the assertions check order as well as membership.
        for (OtherCityData.CitycodeBean.CityBean city : SPUtils.getCityFromSP(RuntimeEnvironment.getApplication())) {
            ids.add(city.areaid);
        }
        return ids.toString();
    }
}
