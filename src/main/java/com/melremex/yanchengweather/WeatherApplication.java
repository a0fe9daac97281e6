/*
 * Process-wide application object that stores a static reference to itself and initializes
 * AppConfig. It starts the Umeng analytics, share-platform and push setup only when the stored
 * privacy flag is true. Other code gets the context through getInstance.
 */
package com.melremex.yanchengweather;

import android.app.Application;
import android.content.Context;

import com.melremex.yanchengweather.utils.SPUtils;
import com.melremex.yanchengweather.utils.AppConfig;
import com.melremex.yanchengweather.utils.PushUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class WeatherApplication extends Application {

    private static Context instance;

    private String SP_PRIVACY = "sp_privacy";
    private String SP_VERSION_CODE = "sp_version_code";
    private boolean isCheckPrivacy = false;
    private long versionCode;
    private long currentVersionCode;
    private boolean checkFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any other setup, so getInstance returns null only until onCreate has
        // run.
        instance = this;

        AppConfig.init(this);

        // The lookup defaults to false, so on a launch where nothing is saved under this key, none
        // of the SDKs are initialized.
        boolean isChecked = (boolean) SPUtils.get(this,SP_PRIVACY,false);

        if(isChecked){
           initUmeng();
        }

    }

    public static Context getInstance() {
        return instance;
    }

    /**
     * Reached from onCreate only after the privacy flag has been saved as true. UMConfigure.init
     * runs first, and push setup through PushUtils.init comes last.
     */
    private void initUmeng() {
        //init友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PushUtils.init(this);
    }
}
