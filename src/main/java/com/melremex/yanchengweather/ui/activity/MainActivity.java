/*
 * Runs the home screen. On start it compares the stored consent flag and app version code with the
 * installed build. If consent is missing or the version changed, it shows a consent dialog;
 * otherwise it builds the toolbar, two drawers and a station pager. Loading starts with a location
 * lookup that puts the nearest station at the head of the saved region list. It then makes one
 * combined "today" request plus one 24-hour forecast request per station. The shared counter
 * mNetCount rises as each request starts and falls as each finishes, and the pages refresh only
 * when it returns to zero. Page swipes, drawer closes and bus events re-select pages, swap the
 * weather background or reload.
 */
package com.melremex.yanchengweather.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.constants.Constants;
import com.melremex.yanchengweather.data.AwsRegionRes;
import com.melremex.yanchengweather.data.Forecast24HourRes;
import com.melremex.yanchengweather.data.HomeDataBean;
import com.melremex.yanchengweather.data.HomeDataRes;
import com.melremex.yanchengweather.data.HomeLocalRes;
import com.melremex.yanchengweather.data.RemindRes;
import com.melremex.yanchengweather.data.VersionRes;
import com.melremex.yanchengweather.data.info.UserInfo;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.httpservice.net.DownloadCallBack;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.adapter.IndexPagerAdapter;
import com.melremex.yanchengweather.ui.fragment.DrawerLeftFragment;
import com.melremex.yanchengweather.ui.fragment.DrawerRightFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.AppUtil;
import com.melremex.yanchengweather.utils.DensityUtils;
import com.melremex.yanchengweather.utils.FileUtils;
import com.melremex.yanchengweather.utils.Goto;
import com.melremex.yanchengweather.utils.LocationUtils;
import com.melremex.yanchengweather.utils.PushUtils;
import com.melremex.yanchengweather.utils.SPUtils;
import com.melremex.yanchengweather.utils.StringUtils;
import com.melremex.yanchengweather.widget.dialog.CommonProgressDialog;
import com.melremex.yanchengweather.widget.dialog.CommonPromptDialog;
import com.melremex.yanchengweather.widget.dialog.PrivacyDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * View fields below are assigned only by the setup run after consent, either in check() or in the
 * dialog's accept handler, so before that they are null.
 */
public class MainActivity extends UI {

    private UIHelper uiHelper;
    private RelativeLayout rlPushMsg;
    private DrawerLayout drawer;
    private ImageView ivPushMsg;
    private LinearLayout dotLinear;
    private RelativeLayout llAppBarMain;
    private ViewPager mViewPager;
    private IndexPagerAdapter mPagerAdapter;
    private TextView tvRegion;
    private List<HomeDataBean> mHomeDataList;
    /**
     * Start timestamp of the latest getLocalData run; it is only used to log elapsed milliseconds
     * for each loading step.
     */
    private long time;
    /**
     * Station id of the page to show next, set through setmCurrentPage. It is consumed, by being
     * reset to "", once judgeDataChange or updatePageData finds a matching page.
     */
    private String mCurrentPageObtid;
    /**
     * Requests still in flight for the current load. Each request starter increments it and
     * getDataFromNetFinish decrements it; it is never reset, so overlapping loads add up and
     * refresh once at the end.
     */
    private int mNetCount;
    private Location mLocation;
    private CommonProgressDialog mProgressDialog;
    /**
     * Subscription of the back-press exit window started in onKeyDown.
     */
    private Disposable mTimer;
    /**
     * Bus subscription created in initEvent and disposed in onDestroy.
     */
    private Disposable mSubscribe;
    private ImageView ivBgRain;
    private AnimationDrawable bgRainAnim;
    /**
     * Drawable currently applied to the app bar; 0 until the first delayed background switch has
     * run.
     */
    private int mBgResId;
    /**
     * Pending delayed background switch. It is disposed before a new one is scheduled, so with
     * fast swiping only the last page's background is applied.
     */
    private Disposable mBgDisposable;
    /**
     * Installed version code, compared with versionCode, which is the code stored when the consent
     * dialog was last answered.
     */
    private long currentVersionCode;
    private long versionCode;
    /**
     * Preference keys for the consent flag and the version code recorded with it.
     */
    private String SP_PRIVACY = "sp_privacy";
    private String SP_VERSION_CODE= "sp_version_code";
    private boolean isCheckPrivacy = false;
    /**
     * Set to true once consent is known or given and to false while the dialog is pending or after
     * refusal.
     */
    private boolean checkFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before check(), because the setup branch looks up views with
        // findViewById.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        check();

    }

    /**
     * Decides between the consent dialog and normal setup. Example: consent stored as true but
     * version code stored as 11 while 12 is installed, so the dialog is shown again.
     */
    private void check() {
        currentVersionCode = AppUtil.getAppVersionCode(this);
        // The 0L default makes the result a Long, so the cast needs the stored value to be a long;
        // 0 means no answer was ever recorded.
        versionCode = (long) SPUtils.get(this, this.SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtils.get(this, this.SP_PRIVACY, false);
        // Any version change invalidates earlier consent, not just a missing flag.
        if(!isCheckPrivacy || versionCode != currentVersionCode){//首次使用
            checkFlag = false;
            showPrivacy();
        } else {//后续 使用
            checkFlag = true;
            //push
            UserInfo.pushTagList = new ArrayList<>();

            //find

            ivBgRain = findViewById(R.id.iv_bg_rain);
            ivPushMsg = findViewById(R.id.iv_push_msg);
            rlPushMsg = findViewById(R.id.rl_push_msg);
            // Tapping the alert area opens the disaster reminding screen; the dot inside it,
            // ivPushMsg, is toggled by remind() and bus events.
            rlPushMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Goto.toDisasterRemindingActivity(MainActivity.this);
                }
            });
            tvRegion = findViewById(R.id.tv_title);

            //navigation view

            mHomeDataList = new ArrayList<>();
            // Must exist before getLocalData, whose onStart shows the progress indicator through
            // it.
            uiHelper = new UIHelper();
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);

            drawer = findViewById(R.id.drawer_layout);
            // Closing either drawer runs judgeDataChange, so region list edits or page choices
            // made inside a drawer take effect only once it is shut.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    judgeDataChange();
                    super.onDrawerClosed(drawerView);
                }
            };
            drawer.addDrawerListener(toggle);
            // Syncs the toolbar's navigation icon with the drawer's current open or closed state.
            toggle.syncState();

            // The left and right drawer contents are fragments placed into the two container views
            // of the drawer layout.
            Fragment leftFragment = new DrawerLeftFragment();
            Fragment rightFragment = new DrawerRightFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.left_content, leftFragment)
                    .add(R.id.right_content, rightFragment)
                    .commit();

            ImageView ivAdd = findViewById(R.id.image_add);
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add button opens the END-side drawer, the one that hosts rightFragment.
                    drawer.openDrawer(Gravity.END);
                }
            });

            //view pager

            dotLinear = findViewById(R.id.dot_linear);

            llAppBarMain = findViewById(R.id.ll_app_bar_main);
            mViewPager = findViewById(R.id.viewpager);
            // The adapter starts empty and is filled by updatePageData after loading finishes.
            mPagerAdapter = new IndexPagerAdapter(new ArrayList<HomeDataBean>(), getSupportFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            // Keeps the dot indicator, title and background in step with the selected page.
            mViewPager.addOnPageChangeListener(new OnIndexPageChangeListener());

            // The bus subscription is registered before loading starts, so events posted while
            // data loads are handled.
            initEvent();
            updateVersion();
            remind();
            // Starts the chain of location lookup, station list update, per-station requests and
            // then the page refresh.
            getLocalData();
            initVoice();//科大讯飞初始化
        }

    }

    /**
     * Builds the consent dialog, whose tip text has two coloured, enlarged and tappable phrases
     * that open the terms and privacy policy screens.
     */
    private void showPrivacy(){
        //弹窗 隐私政策
        PrivacyDialog privacyDialog = new PrivacyDialog(MainActivity.this);
        TextView tv_privacy_tips = privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = privacyDialog.findViewById(R.id.btn_exit);
        TextView btn_enter = privacyDialog.findViewById(R.id.btn_enter);

        privacyDialog.show();

        String tip = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        // Both key strings must occur in the tip text; if one is absent, indexOf returns -1 and
        // setSpan gets a negative start.
        int index1 = tip.indexOf(key1);
        int index2 = tip.indexOf(key2);
        SpannableString spannableString = new SpannableString(tip);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        spannableString.setSpan(colorSpan1,index1,index1 + key1.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        spannableString.setSpan(colorSpan2,index2,index2 + key2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes the size 18dp rather than 18 pixels, so it scales with screen
        // density.
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(18, true);
        spannableString.setSpan(span1, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(18, true);
        spannableString.setSpan(span2, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the first phrase opens the terms screen; updateDrawState drops the default link
        // underline, leaving colour and size as the only cues.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MainActivity.this, TermsActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置点击文字编辑
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        spannableString.setSpan(clickableSpan1,index1,index1 + key1.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//设置点击文字编辑
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        spannableString.setSpan(clickableSpan2,index2,index2 + key2.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight stops a coloured block from flashing over the phrase when it is
        // tapped.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView would not deliver touches to the ClickableSpans.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);

        // Widens the dialog to 80% of the display width, for example 864 px on a 1080 px screen.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        privacyDialog.getWindow().setAttributes(p);

        // Refusing stores the current version with a false flag and closes the activity, so the
        // next launch shows the dialog again.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                SPUtils.put(MainActivity.this,SP_VERSION_CODE,currentVersionCode);
                SPUtils.put(MainActivity.this,SP_PRIVACY,false);
                checkFlag = false;
                finish();
            }
        });
        // Accepting stores the current version with a true flag, so later launches of this version
        // skip the dialog, then runs the same setup as check()'s consent branch; both copies need
        // the same changes.
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                SPUtils.put(MainActivity.this,SP_VERSION_CODE,currentVersionCode);
                SPUtils.put(MainActivity.this,SP_PRIVACY,true);
                Toast.makeText(MainActivity.this, getString(R.string.confirmed), Toast.LENGTH_SHORT).show();
                checkFlag = true;
                //push
                UserInfo.pushTagList = new ArrayList<>();

                //find
                ivBgRain = findViewById(R.id.iv_bg_rain);
                ivPushMsg = findViewById(R.id.iv_push_msg);
                rlPushMsg = findViewById(R.id.rl_push_msg);
                rlPushMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Goto.toDisasterRemindingActivity(MainActivity.this);
                    }
                });
                tvRegion = findViewById(R.id.tv_title);

                //navigation view

                mHomeDataList = new ArrayList<>();
                uiHelper = new UIHelper();
                Toolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setTitle("");
                setSupportActionBar(toolbar);

                drawer = findViewById(R.id.drawer_layout);
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        MainActivity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                    @Override
                    public void onDrawerClosed(View drawerView) {
                        judgeDataChange();
                        super.onDrawerClosed(drawerView);
                    }
                };
                drawer.addDrawerListener(toggle);
                toggle.syncState();

                Fragment leftFragment = new DrawerLeftFragment();
                Fragment rightFragment = new DrawerRightFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.left_content, leftFragment)
                        .add(R.id.right_content, rightFragment)
                        .commit();

                ImageView ivAdd = findViewById(R.id.image_add);
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawer.openDrawer(Gravity.END);
                    }
                });

                //view pager

                dotLinear = findViewById(R.id.dot_linear);

                llAppBarMain = findViewById(R.id.ll_app_bar_main);
                mViewPager = findViewById(R.id.viewpager);
                mPagerAdapter = new IndexPagerAdapter(new ArrayList<HomeDataBean>(), getSupportFragmentManager());
                mViewPager.setAdapter(mPagerAdapter);
                mViewPager.addOnPageChangeListener(new OnIndexPageChangeListener());

                initEvent();
                updateVersion();
                remind();
                getLocalData();
                initVoice();//科大讯飞初始化
            }
        });
    }

    /**
     * Asks the server for its latest version and compares version names as strings, so any
     * difference prompts, not only a newer one.
     */
    private void updateVersion() {
        HttpService httpService = new HttpService();
        Flowable<VersionRes> flowable = httpService.getApi().getVersion();
        httpService.request(flowable, new CallBack<VersionRes>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final VersionRes versionRes) {


                String version = AppUtil.getVersionName(MainActivity.this);
                if (!version.equals(versionRes.data.version)) {
                    // The package is looked up under Constants.FILE_DIR by apkFileName; if it is
                    // already there, the user is offered installation without downloading.
                    final File apkFile = new File(Constants.FILE_DIR, apkFileName(versionRes.data.version));
                    if (FileUtils.isExists(apkFile)) {
                        final CommonPromptDialog dialog = new CommonPromptDialog(
                                MainActivity.this, "已下载新版本",
                                "是否立即更新" + versionRes.data.version, "稍后", "更新");
                        dialog.setOnPromptClickListener(new CommonPromptDialog.OnPromptClickListener() {
                            @Override
                            public void sure() {
                                AppUtil.installApk(MainActivity.this, apkFile);
                                dialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // No local copy exists, so confirming starts downloadApk with the server's
                        // URL and version.
                        final CommonPromptDialog dialog = new CommonPromptDialog(
                                MainActivity.this, "发现新版本",
                                "发现新版本" + versionRes.data.version, "稍后", "更新");
                        dialog.setOnPromptClickListener(new CommonPromptDialog.OnPromptClickListener() {
                            @Override
                            public void sure() {
                                downloadApk(versionRes.data.downurl, versionRes.data.version);
                                dialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Downloads the package into Constants.FILE_DIR and offers installation once it is saved. Any
     * earlier file with the same name is deleted first so a partial download is never reused.
     */
    private void downloadApk(String downUrl, final String version) {

        FileUtils.delete(Constants.FILE_DIR, apkFileName(version));

        HttpService httpService = new HttpService();
        httpService.download(downUrl, new DownloadCallBack(Constants.FILE_DIR,
                apkFileName(version)) {
            @Override
            public void onStart() {
                // The dialog is kept in a field so progress() and hideProgress can reach it from
                // later callbacks.
                mProgressDialog = new CommonProgressDialog(MainActivity.this, "正在下载新版本");
                mProgressDialog.show();
            }

            @Override
            public void progress(long progress, long total) {
                if (mProgressDialog != null) {
                    // Note the argument order: total first, then bytes received so far.
                    mProgressDialog.setProgress(total, progress);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                Toast.makeText(MainActivity.this, "下载新版本失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSaveError(Exception e) {
                hideProgress();
                Toast.makeText(MainActivity.this, "下载新版本失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSaveSuccess() {
                final File apkFile = new File(Constants.FILE_DIR, apkFileName(version));
                final CommonPromptDialog dialog = new CommonPromptDialog(
                        MainActivity.this, "已下载新版本",
                        "是否立即更新" + version, "稍后", "更新");
                dialog.setOnPromptClickListener(new CommonPromptDialog.OnPromptClickListener() {
                    @Override
                    public void sure() {
                        AppUtil.installApk(MainActivity.this, apkFile);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onSaveFinish() {
                hideProgress();
            }
        });

    }

    private void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Wrapping in File and taking getName keeps only the last path segment, so a version such as
     * "a/1.2" yields "1.2YanChengWeather.apk" and cannot point outside the directory.
     */
    private static String apkFileName(String version) {
        return new File(version + "YanChengWeather.apk").getName();
    }

    /**
     * Compares the pager's station ids with the saved region list. If either side has a station
     * the other lacks, it reloads through getLocalData and stops at the first mismatch; otherwise
     * it jumps to the requested page.
     */
    private void judgeDataChange() {
        List<HomeDataBean> listHome = mPagerAdapter.getData();
        List<AwsRegionRes.DataBeanX.RegionBean> listSP = SPUtils.getRegionFromSP(this);
        // The pager has more entries, so each page id is looked up in the saved list. Example:
        // pages A,B,C and saved A,C means B is missing, so a reload follows.
        if (listHome.size() > listSP.size()) {
            boolean missing;
            for (int i = 0; i < listHome.size(); i++) {
                missing = true;
                for (int j = 0; j < listSP.size(); j++) {
                    if (listHome.get(i).indexData.obtid != null
                            && listHome.get(i).indexData.obtid.equals(listSP.get(j).obtid)) {
                        missing = false;
                        break;
                    }
                }
                if (missing) {
                    // A missing page with a null id, such as the blank bean shown when no stations
                    // were saved, does not trigger a reload.
                    if (listHome.get(i).indexData.obtid != null) {
                        getLocalData();
                    }
                    return;
                }
            }
        } else {
            int i;
            // The saved list has at least as many entries, so each saved id is looked up among the
            // pages. Example: pages A and saved A,B means B is missing.
            for (i = 0; i < listSP.size(); i++) {
                boolean missing = true;
                for (int j = 0; j < listHome.size(); j++) {
                    if (listSP.get(i).obtid != null
                            && listSP.get(i).obtid.equals(listHome.get(j).indexData.obtid)) {
                        missing = false;
                        break;
                    }
                }
                if (missing) {
                    // A reload happens only when the pager's first page has a real id, so a pager
                    // showing only the blank bean is left as is.
                    if (listHome.size() > 0 && listHome.get(0).indexData.obtid != null) {
                        getLocalData();
                    }
                    return;
                }
            }
        }
        // Reached only when both lists hold the same ids. Clearing the id after the jump stops a
        // later refresh from jumping again.
        if (!TextUtils.isEmpty(mCurrentPageObtid)) {
            for (int i = 0; i < mHomeDataList.size(); i++) {
                if (mCurrentPageObtid.equals(mHomeDataList.get(i).indexData.obtid)) {
                    mViewPager.setCurrentItem(i, false);
                    mCurrentPageObtid = "";
                    return;
                }
            }

        }
    }

    /**
     * Shows the alert dot when the newest reminder's creation time is later than the stored time
     * under "sp_key_remind_time", or when no time is stored at all.
     */
    private void remind() {
        HttpService httpService = HttpService.getInstance();
        Flowable<RemindRes> flowable = httpService.getApi().getRemind(1);
        httpService.request(flowable, new CallBack<RemindRes>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RemindRes remindRes) {
                if (remindRes == null || remindRes.data == null || remindRes.data.size() <= 0) {
                    return;
                }
                // Only the first element of the returned list is compared.
                RemindRes.DataBean dataBean = remindRes.data.get(0);
                if (dataBean == null) {
                    return;
                }
                long timeFromNet = StringUtils.dataStringToLong(dataBean.createtime);
                long timeFromSP = StringUtils.dataStringToLong((String) SPUtils.get(MainActivity.this,
                        "sp_key_remind_time", ""));
                if (TextUtils.isEmpty((String) SPUtils.get(MainActivity.this,
                        "sp_key_remind_time", ""))) {
                    ivPushMsg.setVisibility(View.VISIBLE);
                } else {
                    // When a time is stored, a zero conversion result for the server time never
                    // shows the dot.
                    if (timeFromNet != 0) {
                        if (timeFromNet > timeFromSP) {
                            ivPushMsg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the current coordinates to the server and adds the returned nearest station to the
     * saved list. Both success and failure then go on to getHomeData.
     */
    private void getLocalData() {
        time = System.currentTimeMillis();
        Log.e("TTT——获取定位站点开始", String.valueOf(System.currentTimeMillis() - time));

        // If no location is available the coordinates stay 0, and both are still sent.
        mLocation = LocationUtils.getInstance(this).showLocation();

        HttpService httpService = HttpService.getInstance();
        Map<String, Double> map = new HashMap<>();
        double lon = 0;
        double lat = 0;
        if (mLocation != null) {
            lon = mLocation.getLongitude();
            lat = mLocation.getLatitude();
        }
        Log.e("定位结果", lon + "---" + lat);
        map.put("lon", lon);
        map.put("lat", lat);
        Flowable<HomeLocalRes> flowable = httpService.getApi().getDataByLocal(map);
        httpService.request(flowable, new CallBack<HomeLocalRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(MainActivity.this);
            }

            @Override
            public void onSuccess(HomeLocalRes homeLocalRes) {
                AwsRegionRes.DataBeanX.RegionBean regionBean =
                        new AwsRegionRes.DataBeanX.RegionBean();
                // Needs data.aws in the response; its station name and id become a region entry.
                regionBean.station_name = homeLocalRes.data.aws.stationName;
                regionBean.obtid = homeLocalRes.data.aws.obtid;

                //保存
                List<AwsRegionRes.DataBeanX.RegionBean> regionList = SPUtils.getRegionFromSP(MainActivity.this);
                // Puts the located station first, then the saved ones with a different
                // station_name, so duplicates are removed by name. Example: saved X,Y,Z and
                // located Y gives Y,X,Z.
                List<AwsRegionRes.DataBeanX.RegionBean> tempList = new ArrayList<>();
                tempList.add(regionBean);
                for (int i = 0; i < regionList.size(); i++) {
                    if (!regionList.get(i).station_name.equals(regionBean.station_name)) {
                        tempList.add(regionList.get(i));
                    }
                }
                // Only one entry is dropped, from the end, so the list stays at 10 as long as the
                // saved list held at most 10 before.
                if (tempList.size() > 10) {
                    tempList.remove(tempList.size() - 1);
                }
                if (tempList.size() > 0) {
                    // Saves the list and posts "rxbus_region" so bus subscribers can refresh their
                    // region views.
                    SPUtils.saveRegionToSP(MainActivity.this, tempList);
                    RxBus.getInstance().post("rxbus_region");
                }
                Log.e("TTT——获取定位成功", String.valueOf(System.currentTimeMillis() - time));
                getHomeData();
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("TTT——获取定位站点失败", String.valueOf(System.currentTimeMillis() - time));
                getHomeData();
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Rebuilds mHomeDataList from the saved regions, one bean per station carrying only its id and
     * name. It then starts one forecast request per station and one combined request. Example:
     * stations A,B,C give ids "A,B,C", three forecast calls and mNetCount rising by 4.
     */
    private void getHomeData() {
        List<AwsRegionRes.DataBeanX.RegionBean> list = SPUtils.getRegionFromSP(this);
        // The list is cleared before new requests, so responses that are still arriving from an
        // earlier load find no match and are dropped.
        mHomeDataList.clear();
        if (list.size() > 0) {
            String obtid;
            String obtids = "";
            for (int i = 0; i < list.size(); i++) {
                obtid = list.get(i).obtid;
                if (i == 0) {
                    obtids = obtid;
                } else {
                    obtids = obtids + "," + obtid;
                }
                HomeDataBean bean = new HomeDataBean();
                bean.indexData.obtid = list.get(i).obtid;
                bean.indexData.stationName = list.get(i).station_name;
                mHomeDataList.add(bean);
                getForecast24Hour(obtid);
            }
            getAllRegionTodayData(obtids);
        } else {
            // With no saved stations, a single blank bean keeps updatePageData's get(itemIndex)
            // valid, and pages refresh at once without any requests.
            mHomeDataList.add(new HomeDataBean());
            updatePageData();
        }
    }

    /**
     * Fetches today's data for all ids in one call. Each returned item replaces the indexData of
     * the bean with the same obtid, and items with an empty or unknown id are skipped.
     */
    public void getAllRegionTodayData(final String obtids){
        // Incremented before the request is made, so the counter cannot reach zero before this
        // call has finished.
        mNetCount ++;
        Log.e("TTT——获取全部站点开始", String.valueOf(System.currentTimeMillis() - time));
        HttpService httpService = HttpService.getInstance();
        Flowable<HomeDataRes> flowable = httpService.getApi().getDataById(obtids);
        httpService.request(flowable, new CallBack<HomeDataRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(MainActivity.this);
            }

            @Override
            public void onSuccess(HomeDataRes homeDataRes) {
                if (homeDataRes != null && homeDataRes.data != null && homeDataRes.data.size() > 0) {
                    for (int i = 0; i < homeDataRes.data.size(); i++) {
                        HomeDataRes.IndexData indexData = homeDataRes.data.get(i);
                        if (!TextUtils.isEmpty(indexData.obtid)){
                            for (int j = 0; j < mHomeDataList.size(); j++) {
                                if (indexData.obtid.equals(mHomeDataList.get(j).indexData.obtid)){
                                    // The whole indexData is replaced, so fields such as bgCode
                                    // and stationName now come from the server.
                                    mHomeDataList.get(j).indexData = indexData;
                                    break;
                                }
                            }
                        }

                    }
                }
                Log.e("TTT——获取全部站点成功", String.valueOf(System.currentTimeMillis() - time));
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(MainActivity.this, "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
                Log.e("TTT——获取全部站点失败", String.valueOf(System.currentTimeMillis() - time));
            }

            @Override
            public void onFinish() {
                getDataFromNetFinish();
            }
        });
    }

    /**
     * Fetches one station's 24-hour forecast and attaches it to the first bean whose id equals
     * regionId; a failure leaves that bean's forecast unset.
     */
    public void getForecast24Hour(final String regionId){
        mNetCount ++;
        Log.e("TTT——获取24开始" + mNetCount, String.valueOf(System.currentTimeMillis() - time));
        HttpService httpService = HttpService.getInstance();
        Flowable<Forecast24HourRes> flowable = httpService.getApi().getForecast24Hour(regionId);
        httpService.request(flowable, new CallBack<Forecast24HourRes>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Forecast24HourRes forecast24HourRes) {

                for (int i = 0; i < mHomeDataList.size(); i++) {
                    if (regionId.equals(mHomeDataList.get(i).indexData.obtid)){
                        mHomeDataList.get(i).forecast24Hour = forecast24HourRes.data;
                        break;
                    }
                }
                Log.e("TTT——获取24开始成功" + regionId, String.valueOf(System.currentTimeMillis() - time));
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("TTT——获取24开始失败" + regionId, String.valueOf(System.currentTimeMillis() - time));
            }

            @Override
            public void onFinish() {
                getDataFromNetFinish();
            }
        });
    }

    /**
     * Runs from each request's onFinish. When the last one finishes, the counter is back at 0 and
     * the pages are refreshed once. Example: with 3 stations the count reaches 4, and the fourth
     * onFinish triggers updatePageData.
     */
    private void getDataFromNetFinish() {
        synchronized (this){
            mNetCount --;
            if (mNetCount == 0) {
                Log.e("TTT——获取数据全部结束", String.valueOf(System.currentTimeMillis() - time));
                updatePageData();
            }
        }
    }

    /**
     * Pushes the collected beans into the pager, chooses the requested page or else page 0, then
     * sets the title and background from that page. mHomeDataList must not be empty here.
     */
    private void updatePageData() {
        addDotLinear(mHomeDataList.size());
        mPagerAdapter.updateData(mHomeDataList);

        int itemIndex = 0;
        if (!TextUtils.isEmpty(mCurrentPageObtid)) {
            for (int i = 0; i < mHomeDataList.size(); i++) {
                if (mCurrentPageObtid.equals(mHomeDataList.get(i).indexData.obtid)){
                    itemIndex = i;
                    mCurrentPageObtid = "";
                    break;
                }
            }
        }
        // Jumps without scrolling animation.
        mViewPager.setCurrentItem(itemIndex, false);
        HomeDataRes.IndexData indexData = mHomeDataList.get(itemIndex).indexData;
        setRegionNameAndBg(indexData.stationName, indexData.bgCode);
        uiHelper.hideProgress();
    }

    /**
     * Adds one 10dp dot per page with a 2dp left margin, the first one white. Example: 3 pages
     * gives white, gray, gray until onPageSelected recolours them.
     */
    public void addDotLinear(int length) {
        dotLinear.removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(this);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.ic_white_dot);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_gray_dot);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
            params.leftMargin = DensityUtils.dip2px(this, 2);
            dotLinear.addView(imageView, params);
        }
    }

    /**
     * Initialises the speech SDK and sets up a synthesizer: cloud engine, speed 50, volume 80. Any
     * exception is only printed, so startup continues without speech.
     */
    private void initVoice() {
        try {
            SpeechUtility.createUtility(MainActivity.this, "appid=" + "YOUR_IFLYTEK_APP_ID");
            SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(MainActivity.this, null);
            mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");//设置发音人
            mTts.setParameter(SpeechConstant.SPEED, "50");//设置语速
            mTts.setParameter(SpeechConstant.VOLUME, "80");//设置音量
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD); //设置云端
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes whichever drawer is open, checking the START side first.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }
    }

    /**
     * Shows the station name when it is non-empty and picks the app bar background from the
     * bgCode. Unknown codes leave imgResId at 0, so the background stays as it is. The switch
     * itself runs 300 ms later.
     */
    private void setRegionNameAndBg(String regionName, String id) {
        if (!TextUtils.isEmpty(regionName)) {
            tvRegion.setText(regionName);
        }

        if (mBgDisposable != null) {
            mBgDisposable.dispose();
        }

        int imgResId = 0;
        if ("bg01".equals(id)) {
            int num = randomSunIndex();
            // Two of the five random values (0 and 2) give the first image, the other three give
            // the second.
            if (num == 0 || num == 2) {
                imgResId = R.drawable.home_bg_wan_7;
            } else {
                imgResId = R.drawable.home_bg_wan_8;
            }
        } else if ("bg02".equals(id)) {
            int num = randomSunIndex();
            switch (num) {
                case 0:
                    imgResId = R.drawable.home_bg_sun_1;
                    break;
                case 1:
                    imgResId = R.drawable.home_bg_sun_3;
                    break;
                case 2:
                    imgResId = R.drawable.home_bg_sun_4;
                    break;
                case 3:
                    imgResId = R.drawable.home_bg_sun_5;
                    break;
                case 4:
                    imgResId = R.drawable.home_bg_sun_6;
                    break;
            }
        } else if ("bg03".equals(id)) {
            imgResId = R.drawable.home_bg_duoyun;
        } else if ("bg04".equals(id)) {
            imgResId = R.drawable.home_bg_overcast;
        } else if ("bg05".equals(id)) {
            imgResId = R.drawable.home_bg_rain;
        } else if ("bg06".equals(id)) {
            imgResId = R.drawable.home_bg_snow;
        } else if ("bg07".equals(id)) {
            imgResId = R.drawable.home_bg_haze;
        } else if ("bg08".equals(id)) {
            imgResId = R.drawable.home_bg_fog;
        } else if ("bg09".equals(id)) {
            imgResId = R.drawable.home_bg_wind;
        }
        // Nothing is scheduled when the chosen drawable is already applied, though the random
        // picks for bg01 and bg02 can differ between calls.
        if (mBgResId == 0 || mBgResId != imgResId) {
            if (imgResId != 0) {
                final int finalImgResId = imgResId;
                mBgDisposable = RxBus.postDelayed(300, TimeUnit.MILLISECONDS, new RxBus.OnDelayedListener() {
                    @Override
                    public void onDelayed() {
                        // Built on first use: four frames of 100 ms each, looping every 400 ms,
                        // and reused afterwards.
                        if (bgRainAnim == null) {
                            bgRainAnim = new AnimationDrawable();
                            bgRainAnim.addFrame(getResources().getDrawable(R.drawable.rain_01), 100);
                            bgRainAnim.addFrame(getResources().getDrawable(R.drawable.rain_02), 100);
                            bgRainAnim.addFrame(getResources().getDrawable(R.drawable.rain_03), 100);
                            bgRainAnim.addFrame(getResources().getDrawable(R.drawable.rain_04), 100);
                            bgRainAnim.setOneShot(false);
                            ivBgRain.setImageDrawable(bgRainAnim);
                        }
                        // The rain overlay shows only with the rain background. The visibility
                        // checks keep the animation from being restarted or stopped twice.
                        if (finalImgResId == R.drawable.home_bg_rain) {
                            if (ivBgRain.getVisibility() == View.GONE) {
                                ivBgRain.setVisibility(View.VISIBLE);
                                bgRainAnim.start();
                            }
                        } else {
                            if (ivBgRain.getVisibility() == View.VISIBLE) {
                                ivBgRain.setVisibility(View.GONE);
                                bgRainAnim.stop();
                            }
                        }
                        // Updated only when the delayed action runs, so a switch that was disposed
                        // leaves the previous value in place.
                        mBgResId = finalImgResId;
                        llAppBarMain.setBackgroundResource(finalImgResId);
                    }
                });
            }
        }

    }

    /**
     * Returns a uniform value from 0 to 4, used to pick among the sunny variants.
     */
    private int randomSunIndex(){
        Random random = new Random();
        return random.nextInt(5);
    }

    /**
     * Stores the wanted station id and closes the right drawer. The id is set before the close
     * animation ends, so onDrawerClosed, through judgeDataChange, already sees it.
     */
    public void setmCurrentPage(String mCurrentPageObtid) {
        drawer.closeDrawer(Gravity.END);
        this.mCurrentPageObtid = mCurrentPageObtid;
    }

    /**
     * Handles string events from the bus: "rxbus_home_data" reloads, while "push_msg" and
     * "push_msg_close" show and hide the alert dot. Events are observed on the main thread because
     * the handlers touch views.
     */
    private void initEvent() {
        mSubscribe = RxBus.getInstance().register(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String key) throws Exception {
                        if ("rxbus_home_data".equals(key)) {
                            getLocalData();
                        } else if ("push_msg".equals(key)) {
                            ivPushMsg.setVisibility(View.VISIBLE);
                        } else if ("push_msg_close".equals(key)) {
                            ivPushMsg.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onResume() {

        // Replaces the contents of the shared static tag list with the current push tags; a null
        // result keeps the previous tags.
        PushUtils.getPushTagList(this, new PushUtils.GetPushTagListener() {
            @Override
            public void onResult(List<String> pushTagList) {
                if (null != pushTagList) {
                    UserInfo.pushTagList.clear();
                    UserInfo.pushTagList.addAll(pushTagList);
                }
            }
        });
        super.onResume();

    }

    /**
     * Disposes the exit timer, the bus subscription and any pending background switch before the
     * activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.dispose();
        }
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        if (mBgDisposable != null) {
            mBgDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Static, so the exit window is shared by every instance of this activity.
     */
    private static boolean isExit = false;

    /**
     * A first back press sets isExit and starts a timer that clears it after about three seconds;
     * a second press within that window finishes the activity and ends the process. Back presses
     * return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // The interval emits 0, 1 and 2, one second apart, and take(3) stops it after the
                // third value.
                mTimer = Flowable.interval(1, TimeUnit.SECONDS)
                        .take(3)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // True on the third tick, when aLong is 2, about three seconds
                                // after the first press.
                                if (2 - aLong.intValue() == 0) {
                                    isExit = false;
                                }

                            }
                        });
            } else {
                finish();
                System.exit(0);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Recolours the dots and updates the title and background whenever a page becomes selected.
     */
    class OnIndexPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            int childCount = dotLinear.getChildCount();
            // The modulo assumes at least one dot exists, since childCount 0 would divide by zero.
            // Example: 4 dots and position 3 highlights the fourth dot.
            int currentIndex = position % childCount;
            ImageView imageView;
            for (int i = 0; i < childCount; i++) {
                imageView = (ImageView) dotLinear.getChildAt(i);
                if (currentIndex == i) {
                    imageView.setBackgroundResource(R.drawable.ic_white_dot);
                } else {
                    imageView.setBackgroundResource(R.drawable.ic_gray_dot);
                }
            }
            // Reads from the adapter's data rather than mHomeDataList, at the same index as the
            // highlighted dot.
            HomeDataRes.IndexData data = mPagerAdapter.getData().get(currentIndex).indexData;
            setRegionNameAndBg(data.stationName, data.bgCode);
        }
    }

}
