/*
 * Robolectric tests that each begin on a fresh home screen as a guest and drive the app by clicks,
 * then assert on toasts, preferences and text dumps from AppTesting.texts, so the expected strings
 * follow the server's fixed answers. open clicks a view, takes the next started intent, checks its
 * class and builds the activity, keeping its controller in last so a test can finish it later.
 * type fills fields in order, clicks a button, settles and returns the latest toast; login,
 * settings and account chain open and type to reach deeper screens. The finally blocks set the
 * nickname and password back to the values other tests log in with.
 */
package com.melremex.yanchengweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.URL;
import com.melremex.yanchengweather.ui.activity.*;
import com.melremex.yanchengweather.utils.AccountUtils;
import com.melremex.yanchengweather.utils.SPUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static com.melremex.yanchengweather.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What home reaches through its drawers (stations, reminders, login, menus, web products, settings, account, logout, about pages), each then with its checks. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Field IDs in the order type() fills them; PASSWORDS is old, new, confirm.
     */
    private static final int[] LOGIN = {edit_userName, edit_password}, NICK = {edit_account_name},
            PASSWORDS = {edit_password_old, edit_password_new, edit_password_confirm};
    private MainActivity main;
    /**
     * Controller of the activity most recently built by open, so a test can pause, stop and
     * destroy it as on leaving that screen.
     */
    private ActivityController<?> last;

    @BeforeClass
    public static void server() throws Exception {
        AppTesting.startServer();
    }

    @Before
    public void home() throws Exception {
        // Cleared before startHome so each test starts logged out with no menu loaded.
        AccountUtils.clearUserInfo(RuntimeEnvironment.getApplication());
        AccountUtils.clearMenuList();
        main = AppTesting.startHome();
    }

    private <T extends Activity> T open(Activity from, int id, Class<T> type) {
        return open(from.getWindow().getDecorView(), id, type);
    }

    /** Clicks the view and builds the activity that the click started. */
    private <T extends Activity> T open(View from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        // Read from main's shadow even when the click happened in another activity; the tests rely
        // on this returning intents started from any activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        last = Robolectric.buildActivity(type, intent).setup();
        return type.cast(last.get());
    }

    private static String type(Activity a, int button, int[] fields, String... values) throws Exception {
        // Values are matched to fields by index, so at least as many values as fields are needed.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) a.findViewById(fields[i])).setText(values[i]);
        }
        a.findViewById(button).performClick();
        AppTesting.settle();
        // If the click shows no toast, the text of an earlier toast comes back.
        return ShadowToast.getTextOfLatestToast();
    }

    private void login(String phone, String password) throws Exception {
        // As a guest, the drawer header opens LoginActivity; the returned toast is not checked
        // here.
        type(open(main, rl_header, LoginActivity.class), btn_login, LOGIN, phone, password);
    }

    private Activity settings(String phone, String password) throws Exception {
        login(phone, password);
        // Once logged in, the same header opens SettingActivity instead.
        return open(main, rl_header, SettingActivity.class);
    }

    private Activity account(String phone, String password) throws Exception {
        return open(settings(phone, password), item_account, AccountManagerActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String menu() {
        // The first child of the left drawer's content holds the menu; the dump lists its visible
        // labels.
        return AppTesting.texts(((ViewGroup) main.findViewById(left_content)).getChildAt(0));
    }

    private static String page(Activity web) {
        // Cutting the server's base URL down to "/" makes the expected paths independent of the
        // free port the server got.
        return text(web, tv_title) + " " + shadowOf((WebView) web.findViewById(web_view)).getLastLoadedUrl()
                .replace(System.getProperty("yancheng.server"), "/");
    }

    private static boolean pushTagged() {
        // Logging in as the admin adds the 授权用户 tag and logging out removes it, as the tests below
        // assert.
        return RuntimeEnvironment.getApplication().getSharedPreferences("umeng_push", Context.MODE_PRIVATE)
                .getStringSet("tags", null).contains("授权用户");
    }

    /** Lets the drawers slide: the clock runs and the screen draws. */
    private void frames() throws Exception {
        // 40 steps of 20 ms give 800 ms of looper time, and each step draws into a small bitmap so
        // drawer animations advance.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
        AppTesting.settle();
    }

    private RecyclerView rightDrawer() throws Exception {
        main.findViewById(image_add).performClick();
        frames();
        return main.findViewById(right_content).findViewById(recyclerview);
    }

    /** A finger drags upwards at the list's end and lets go. */
    private static void pullUp(View layout) throws Exception {
        // y runs 400, 350 … -400: 17 events, a DOWN, 15 MOVEs and an UP, an 800 px upward drag.
        for (int y = 400; y >= -400; y -= 50) {
            int action = y == 400 ? MotionEvent.ACTION_DOWN : y == -400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
        }
        // One second for the load-more to start, settle for its answer, then two more seconds for
        // the layout to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTesting.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void rightDrawerAddsSwitchesToAndDeletesAStation() throws Exception {
        String local = text(main, tv_title);
        RecyclerView grid = rightDrawer();
        assertEquals(local + "\n当前位置\n添加\n", AppTesting.texts(grid));
        // At this point child 1 of the grid is the add tile.
        RecyclerView counties = open(grid.getChildAt(1), fl_top, RegionActivity.class).findViewById(recyclerview);
        AppTesting.settle();
        counties.getChildAt(1).performClick();
        frames();
        ((RecyclerView) counties.getChildAt(1).findViewById(recyclerview)).getChildAt(1).performClick();
        // The grid is checked only after the region screen has been paused, stopped and destroyed.
        last.pause().stop().destroy();
        AppTesting.settle();
        assertEquals(local + "\n当前位置\n弶港\n删除\n添加\n", AppTesting.texts(grid));
        grid.getChildAt(1).findViewById(fl_top).performClick();
        frames();
        ViewPager pager = main.findViewById(viewpager);
        // Two pages, the current page is index 1, and the title shows the new station.
        assertEquals("2 1 弶港", pager.getAdapter().getCount() + " " + pager.getCurrentItem() + " " + text(main, tv_title));
        // The label of the added station's tile is its delete button.
        rightDrawer().getChildAt(1).findViewById(tv_label).performClick();
        ((DrawerLayout) main.findViewById(drawer_layout)).closeDrawer(Gravity.END);
        frames();
        assertEquals("1 " + local, pager.getAdapter().getCount() + " " + text(main, tv_title));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theLocalStationStaysAndPicksStopAtTen() throws Exception {
        RecyclerView grid = rightDrawer();
        String before = AppTesting.texts(grid);
        // Tapping the local station's label changes nothing.
        grid.getChildAt(0).findViewById(tv_label).performClick();
        assertEquals(before, AppTesting.texts(grid));
        RecyclerView counties = open(grid.getChildAt(1), fl_top, RegionActivity.class).findViewById(recyclerview);
        AppTesting.settle();
        for (int i = 0; i < counties.getAdapter().getItemCount(); i++) {
            View row = counties.getLayoutManager().findViewByPosition(i);
            row.performClick();
            // Lets the opened county lay out its nested station list before its children are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewGroup stations = row.findViewById(recyclerview);
            for (int j = 0; j < stations.getChildCount(); j++) {
                stations.getChildAt(j).performClick();
            }
        }
        assertEquals("最多增加10个站点", ShadowToast.getTextOfLatestToast());
        last.pause().stop().destroy();
        AppTesting.settle();
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    @Test
    public void remindersClearTheRedDotAndLoadPagesToTheEnd() throws Exception {
        View dot = main.findViewById(iv_push_msg);
        assertEquals(View.VISIBLE, dot.getVisibility());
        Activity remind = open(main, rl_push_msg, DisasterRemindActivity.class);
        AppTesting.settle();
        assertEquals(View.GONE, dot.getVisibility());
        RecyclerView list = remind.findViewById(recyclerview);
        // Five reminders per page: 5 after opening, 10 after one pull, then 12 however many more
        // pulls follow, because the server has no more.
        assertEquals(5, list.getAdapter().getItemCount());
        pullUp(remind.findViewById(refreshLayout));
        assertEquals(10, list.getAdapter().getItemCount());
        // The time of the newest reminder is stored, and a new home screen reads it to keep the
        // dot hidden.
        assertEquals("2024-05-02 14:20:00", SPUtils.get(remind, "sp_key_remind_time", ""));
        for (int i = 0; i < 3; i++) {
            pullUp(remind.findViewById(refreshLayout));
        }
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.GONE, AppTesting.startHome().findViewById(iv_push_msg).getVisibility());
    }

    @Test
    public void logInShowsTheUserInTheDrawer() throws Exception {
        login("13800000001", "123456");
        // A successful login starts the home screen again.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The drawer shows the nickname and phone number on two lines.
        assertEquals("管理员\n13800000001", text(main, tv_info));
        assertTrue(pushTagged());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordDoNotLogIn() throws Exception {
        Activity login = open(main, rl_header, LoginActivity.class);
        assertEquals("请输入手机号", type(login, btn_login, LOGIN, "", "123456"));
        assertEquals("请输入密码", type(login, btn_login, LOGIN, "13800000001", ""));
        // A wrong password gets the generic request-error toast.
        assertEquals("请求错误", type(login, btn_login, LOGIN, "13800000001", "000000"));
        assertFalse(AccountUtils.isLogin(main));
    }

    @Test
    public void guestAndRoleMenusShowTheItemsTheyPermit() throws Exception {
        // As a guest the menu holds only the login prompt and the get-menu button.
        assertEquals("点击登录\n获取菜单\n", menu());
        main.findViewById(tv_get_menu).performClick();
        AppTesting.settle();
        assertEquals("点击登录\n监测预报\n天气实况\n雷达图像\n卫星云图\n预警信号\n其他城市\n气象预报\n天气预报\n空气质量\n"
                + "生活指数\n生活指数\n农历节气\n", menu());
        login("13800000002", "654321");
        String role = menu();
        // The dump is passed as the message so a failure shows the whole menu.
        assertTrue(role, role.contains("台风路径") && role.contains("重要天气提醒") && role.contains("GRAPES"));
        assertFalse(role, role.contains("专题服务") || role.contains("雾指数"));
    }

    @Test
    public void aWebProductOpensItsPageOnTheServer() throws Exception {
        main.findViewById(tv_get_menu).performClick();
        AppTesting.settle();
        // The page title followed by the path loaded from the server.
        assertEquals("雷达图像 /YcAppWep/#/rardar", page(open(main, item_radar_image, WebActivity.class)));
    }

    @Test
    public void theLoggedInHeaderOpensSettings() throws Exception {
        assertEquals("设置", text(settings("13800000001", "123456"), tv_title));
    }

    @Test
    public void accountShowsTheUser() throws Exception {
        assertTrue(AppTesting.texts(account("13800000001", "123456"))
                .contains("用户名\n管理员\n单位\n盐城市气象局\n姓名\nadmin\n手机号\n13800000001\n"));
    }

    @Test
    public void aNewNicknameShowsInAccountAndDrawer() throws Exception {
        Activity account = account("13800000002", "654321");
        try {
            Activity set = open(account, item_account_name, AccountNameSetActivity.class);
            assertEquals("修改成功", type(set, tv_right, NICK, "值班预报员"));
            assertTrue(set.isFinishing());
            // The new name reaches the open account screen and the drawer without reopening them.
            assertEquals("值班预报员", text(account, tv_account_name));
            assertEquals("值班预报员\n13800000002", text(main, tv_info));
        } finally {
            type(open(account, item_account_name, AccountNameSetActivity.class), tv_right, NICK, "东台预报员");
        }
    }

    @Test
    public void emptyAndTooLongNicknamesAreRefused() throws Exception {
        Activity set = open(account("13800000002", "654321"), item_account_name, AccountNameSetActivity.class);
        assertEquals("用户名不能为空", type(set, tv_right, NICK, "  "));
        // Eleven characters, one over the limit of ten.
        assertEquals("用户名不能超过10个字符", type(set, tv_right, NICK, "一二三四五六七八九十一"));
    }

    @Test
    public void aNewPasswordIsSaved() throws Exception {
        Activity account = account("13800000002", "654321");
        try {
            Activity p = open(account, item_password_manager, PasswordModifyActivity.class);
            assertEquals("修改密码", text(p, tv_title));
            assertEquals("修改密码成功", type(p, btn_login, PASSWORDS, "654321", "777777", "777777"));
            assertTrue(p.isFinishing());
            assertEquals("777777", SPUtils.get(p, "sp_key_password", ""));
        } finally {
            type(open(account, item_password_manager, PasswordModifyActivity.class), btn_login, PASSWORDS,
                    "777777", "654321", "654321");
        }
    }

    @Test
    public void emptyMismatchedAndWrongPasswordsAreRefused() throws Exception {
        Activity p = open(account("13800000002", "654321"), item_password_manager, PasswordModifyActivity.class);
        // Whitespace-only entries count as empty.
        assertEquals("密码填写不可为空", type(p, btn_login, PASSWORDS, "654321", " ", " "));
        assertEquals("新密码输入必须填写一致", type(p, btn_login, PASSWORDS, "654321", "777777", "777778"));
        // With a wrong old password the server refuses, and the stored password stays unchanged.
        assertEquals("修改失败", type(p, btn_login, PASSWORDS, "000000", "777777", "777777"));
        assertEquals("654321", SPUtils.get(p, "sp_key_password", ""));
    }

    @Test
    public void logOutTurnsTheDrawerBackToGuest() throws Exception {
        Activity settings = settings("13800000001", "123456");
        settings.findViewById(item_logout).performClick();
        AppTesting.settle();
        // Logging out finishes settings, returns the drawer to the guest menu and removes the push
        // tag.
        assertTrue(settings.isFinishing());
        assertEquals("点击登录\n获取菜单\n", menu());
        assertFalse(pushTagged());
        // open's class assertion is the check that the header leads to login again.
        open(main, rl_header, LoginActivity.class);
    }

    @Test
    public void aboutRecommendAndHelpOpenTheirPages() throws Exception {
        Activity settings = settings("13800000001", "123456");
        assertEquals("关于我们 /app/about_us.html", page(open(settings, item_about_us, WebActivity.class)));
        assertEquals("推荐给好友 /app/friend_Recommendation.html",
                page(open(settings, item_friends_recommend, WebActivity.class)));
        assertEquals("使用帮助 /app/bangzhu.html", page(open(settings, item_using_help, WebActivity.class)));
    }

    @Test
    public void theGenericPostSendsItsFieldsAsAForm() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("telNo", "13800000001");
        form.put("password", "123456");
        // Calls the generic string API directly; blockingFirst waits for the reply on this thread.
        String reply = HttpService.getInstance().getStringApi().post(URL.HOST + "YcAppPro/api/rest/login", form).blockingFirst();
        assertTrue(reply, reply.contains("\"message\":\"登录成功\""));
    }
}
