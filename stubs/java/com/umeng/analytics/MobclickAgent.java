// Stand-in for Umeng analytics: records the calls in memory (nothing leaves the device), only after UMConfigure.init.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static final List<String> RECORDS = new ArrayList<>();

    private static void record(String event) {
        if (UMConfigure.isInit()) {
            RECORDS.add(event);
        }
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        record("scenario " + type);
    }

    public static void onProfileSignIn(String userId) {
        record("signIn " + userId);
    }

    public static void onProfileSignOff() {
        record("signOff");
    }
}
