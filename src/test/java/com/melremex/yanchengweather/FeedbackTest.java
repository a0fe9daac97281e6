/*
 * Robolectric tests that drive the feedback page and the push-subscription list, both opened from
 * the settings screen, against the test server started once per class. Each test reaches its
 * screen the same way: `settings()` starts home, logs in if needed and taps the drawer header, and
 * `feedback()` continues from there. `tile`, `sheetItem` and `preview` then tap rows of the photo
 * RecyclerView and read the intents the activity starts. The `@After` hook clears the stored user,
 * the menu list and the upload API field on the HttpService singleton, so a login or a swapped
 * client does not carry over into the next test.
 */
package com.melremex.yanchengweather;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.melremex.yanchengweather.constants.Constants;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.NetServerApi;
import com.melremex.yanchengweather.httpservice.URL;
import com.melremex.yanchengweather.httpservice.net.OkHttp3ClientHelper;
import com.melremex.yanchengweather.httpservice.net.UploadCallBack;
import com.melremex.yanchengweather.rxbus.EventClass;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.activity.FeedbackActivity;
import com.melremex.yanchengweather.ui.activity.InformationActivity;
import com.melremex.yanchengweather.ui.activity.SettingActivity;
import com.melremex.yanchengweather.ui.adapter.ImageAdapter;
import com.melremex.yanchengweather.utils.AccountUtils;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import static com.melremex.yanchengweather.AppTesting.follow;
import static com.melremex.yanchengweather.AppTesting.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with a photo and push subscriptions, from SettingActivity (logged in). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Fifteen characters long, so it passes the page's more-than-10-characters rule that the empty
     * field fails in the album test.
     */
    private static final String TEXT = "城东路口积水严重，车辆无法通行";
    /**
     * Must follow the adapter order of the information list, because `county()` scrolls to
     * `indexOf(name)`. `subscribed()` also reports names in this order.
     */
    private static final List<String> COUNTIES = Arrays.asList("盐城", "大丰", "东台", "建湖", "阜宁", "滨海", "响水", "射阳");

    @BeforeClass
    public static void server() throws Exception {
        AppTesting.startServer();
    }

    @After
    public void logOut() {
        AccountUtils.clearUserInfo(RuntimeEnvironment.getApplication());
        AccountUtils.clearMenuList();
        // Drops the interceptor-wrapped upload API set in the album test, so later uploads do not
        // go through it.
        HttpService.getInstance().mUploadApi = null;
    }

    @Test
    public void feedbackWithAlbumPhotoIsUploaded() throws Exception {
        Activity feedback = feedback();
        // A real image file on external storage, so the picker result names a file the upload can
        // actually send.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "rain.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        // Item 1 of the action sheet picks from the album. The activity must start the picker for
        // a result, and `receiveResult` hands back the selection-path extra just as the picker
        // would.
        sheetItem(feedback, 1);
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(photo.getPath()))));
        // `preview` returns the big-image URL of the first thumbnail, so this proves the chosen
        // path became tile 0.
        assertEquals(photo.getPath(), preview(feedback));

        // The photo is set but the text is still empty, so the length rule fires before any
        // upload.
        feedback.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入10个字符以上的文字描述", ShadowToast.getTextOfLatestToast());
        // the app's upload client, with the server's replies copied out
        final StringBuilder reply = new StringBuilder();
        // Builds the upload API on the app's own upload OkHttp client with one extra interceptor.
        // `peekBody(999)` copies up to 999 bytes without consuming the body, so the app's own
        // callback still reads the full reply.
        HttpService.getInstance().mUploadApi = new Retrofit.Builder().baseUrl(URL.HOST)
                .client(OkHttp3ClientHelper.getInstance().getUploadOkHttpClient().newBuilder().addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    reply.append(response.peekBody(999).string());
                    return response;
                }).build()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(NetServerApi.class);
        ((TextView) feedback.findViewById(R.id.edit_feedback_content)).setText(TEXT);
        feedback.findViewById(R.id.tv_right).performClick();
        // Runs the queued asynchronous upload work so the toast and `finish()` have happened
        // before the asserts.
        settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // Passes the whole reply as the message, so a failure shows what the server actually
        // answered.
        assertTrue(reply.toString(), reply.toString().startsWith("{\"result\":200,\"message\":\"上传成功\""));
    }

    @Test
    public void feedbackPhotoRulesCameraAndFailedUpload() throws Exception {
        Activity feedback = feedback();
        ((TextView) feedback.findViewById(R.id.edit_feedback_content)).setText(TEXT);
        // Text is present but no photo has been added, so the photo rule is the one that fires.
        feedback.findViewById(R.id.tv_right).performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        // Camera permission is not yet granted. Tapping 拍照 therefore only requests it, and
        // Robolectric records this as a started ACTION_REQUEST_PERMISSIONS activity, with no
        // capture intent yet.
        sheetItem(feedback, 0);
        assertEquals(Manifest.permission.CAMERA, shadowOf(feedback).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(feedback).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted, the same tap now starts the capture intent for a result.
        sheetItem(feedback, 0);
        Intent camera = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The activity chooses the output file itself inside IMAGES_CACHE_DIR. That is why an OK
        // result with null data still adds that path as tile 0.
        String shot = camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath();
        assertEquals(Constants.IMAGES_CACHE_DIR, new File(shot).getParent());
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(shot, preview(feedback));

        // With one photo added, tile 1 is the add tile, and tapping it is refused.
        tile(feedback, 1, R.id.pic).performClick();
        assertEquals("只能上传一张", ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.tv_right).performClick(); // the camera wrote no file: the upload fails
        settle();
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // The page stays open after a failed upload, so the user can retry.
        assertFalse(feedback.isFinishing());
        // Deleting the only photo returns the page to its empty state, so the photo rule fires
        // again.
        tile(feedback, 0, R.id.del_pic).performClick();
        feedback.findViewById(R.id.tv_right).performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSubscriptionPerCounty() throws Exception {
        // Consent is stored first; otherwise re-running `onCreate` would skip the push setup this
        // test relies on.
        AppTesting.consent();
        RuntimeEnvironment.getApplication().onCreate(); // a start with consent stored sets up push
        Activity settings = settings();
        settings.findViewById(R.id.item_information).performClick();
        Activity info = follow(settings, InformationActivity.class);
        assertEquals("", subscribed(info));
        // Tapping 东台 twice switches it on and then off again. Only 射阳 is left on, which shows that
        // a repeated tap toggles rather than adds.
        county(info, "东台").performClick();
        county(info, "射阳").performClick();
        county(info, "东台").performClick();
        assertEquals("射阳", subscribed(info));

        settings = settings(); // a new home screen reads the stored tags
        settings.findViewById(R.id.item_information).performClick();
        assertEquals("射阳", subscribed(follow(settings, InformationActivity.class)));
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void pushSwitchesKeepTheirCountyWhenRowsAreReused() throws Exception {
        // The 300dp-high screen fits only a few rows, so scrolling to 射阳, the last of eight,
        // recycles the row that showed 盐城. The check then proves 盐城's stored state survives that
        // reuse.
        Activity settings = settings();
        settings.findViewById(R.id.item_information).performClick();
        Activity info = follow(settings, InformationActivity.class);
        county(info, "盐城").performClick();
        county(info, "射阳"); // the 盐城 row scrolls out and is reused
        assertEquals("盐城", subscribed(info));
    }

    @Test
    public void photoListShowsTheAddTileBeforeItHasData() throws Exception {
        Activity feedback = feedback();
        ((RecyclerView) feedback.findViewById(R.id.recyclerView)).setAdapter(new ImageAdapter(R.layout.item_picture_commit));
        assertEquals(View.INVISIBLE, tile(feedback, 0, R.id.del_pic).getVisibility());
    }

    @Test
    public void aFailedUploadStopsListeningForProgress() throws Exception {
        List<Long> seen = new ArrayList<>();
        // The file does not exist, so this upload fails.
        HttpService.getInstance().upload(URL.HOST + "api/rest/index/comment",
                RequestBody.create(MediaType.parse("image/*"), new File("no-such-photo.png")), new UploadCallBack() {
                    public void onStart() {}
                    public void onSuccess(ResponseBody body) {}
                    public void onFailure(Throwable t) {}
                    public void progress(long bytesWrite, long contentLength) {
                        seen.add(bytesWrite);
                    }
                });
        settle();
        // Posted after the failure. If the failed upload had kept its bus subscription, this event
        // would reach `progress()` and `seen` would not stay empty.
        RxBus.getInstance().post(new EventClass.UploadEvent(1, 1, false));
        settle();
        assertEquals("[]", seen.toString());
    }

    /** Home, the drawer header (logging in on the login screen if needed), then 设置. */
    private static Activity settings() throws Exception {
        Activity main = AppTesting.startHome();
        // `@After` logs out, so the first call in a test logs in. A second call in the same test,
        // as in `pushSubscriptionPerCounty`, finds the login already stored and skips it.
        if (!AccountUtils.isLogin(main)) {
            AppTesting.login(main);
        }
        main.findViewById(R.id.rl_header).performClick();
        return follow(main, SettingActivity.class);
    }

    private static Activity feedback() throws Exception {
        Activity settings = settings();
        // Opens the feedback page from the settings screen that `settings()` returned.
        settings.findViewById(R.id.item_feedback).performClick();
        return follow(settings, FeedbackActivity.class);
    }

    private static View tile(Activity feedback, int position, int id) throws Exception {
        // Settles first so the RecyclerView has laid out its children. `getChildAt` indexes
        // visible children, which match adapter positions only while the list is not scrolled.
        settle();
        return ((RecyclerView) feedback.findViewById(R.id.recyclerView)).getChildAt(position).findViewById(id);
    }

    /** Taps the add tile, then an item of the action sheet: 0 拍照, 1 从相册选择. */
    private static void sheetItem(Activity feedback, int item) throws Exception {
        // With no photo added, tile 0 is the add tile; tapping it shows the action-sheet dialog.
        tile(feedback, 0, R.id.pic).performClick();
        // The sheet's ListView is taken as the first child of the latest dialog's content view;
        // `performItemClick` is given the same value as both position and id.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) content.getChildAt(0)).performItemClick(null, item, item);
    }

    /** Taps the first thumbnail; returns the image the preview is started with. */
    @SuppressWarnings("unchecked")
    private static String preview(Activity feedback) throws Exception {
        tile(feedback, 0, R.id.pic).performClick();
        // Tapping an existing thumbnail starts the image preview. Its IMAGE_INFO extra holds the
        // list of images it was started with.
        Intent intent = shadowOf(feedback).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        return ((List<ImageInfo>) intent.getSerializableExtra(ImagePreviewActivity.IMAGE_INFO)).get(0).getBigImageUrl();
    }

    /** The county's switch, scrolled into view. */
    private static CompoundButton county(Activity info, String name) {
        RecyclerView list = info.findViewById(R.id.recyclerView);
        // `scrollToPosition` only requests the scroll, so the main looper is idled to lay out the
        // rows before they are searched.
        list.scrollToPosition(COUNTIES.indexOf(name));
        shadowOf(Looper.getMainLooper()).idle();
        // Matches rows by the name they display rather than by child index, since recycled rows no
        // longer line up with positions.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_city_name)).getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.sc_status);
            }
        }
        throw new AssertionError(name + " not shown");
    }

    /** The counties whose switch is on. */
    private static String subscribed(Activity info) {
        // Each call to `county()` scrolls the list on its own, so every county is checked even
        // though only some rows fit on screen. Returns an empty string when no switch is on.
        StringBuilder on = new StringBuilder();
        for (String name : COUNTIES) {
            if (county(info, name).isChecked()) {
                on.append(on.length() > 0 ? "," : "").append(name);
            }
        }
        return on.toString();
    }
}
