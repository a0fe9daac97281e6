// Stand-in for Umeng push: keeps the device's tags in SharedPreferences; lists them back asynchronously once registered.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tags persist in the "umeng_push" preferences across instances, since getInstance makes a new one
 * on each call, while the static registered flag lasts only for the process.
 */
public class PushAgent {

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    private static final String KEY_TAGS = "tags";
    private static boolean registered;
    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register() {
        registered = true;
    }

    public void addTags(String... tags) {
        edit(tags, true);
    }

    public void deleteTags(String... tags) {
        edit(tags, false);
    }

    private void edit(String[] tags, boolean add) {
        Set<String> set = new HashSet<>(prefs.getStringSet(KEY_TAGS, Collections.<String>emptySet()));
        for (String tag : tags) {
            if (add) {
                set.add(tag);
            } else {
                set.remove(tag);
            }
        }
        prefs.edit().putStringSet(KEY_TAGS, set).apply();
    }

    /** Answers on the main thread; before register() it fails (isSuccess false, no list). */
    public void getTags(final TagListCallBack callBack) {
        final List<String> tags = registered ? new ArrayList<>(prefs.getStringSet(KEY_TAGS, Collections.<String>emptySet())) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(tags != null, tags);
            }
        });
    }
}
