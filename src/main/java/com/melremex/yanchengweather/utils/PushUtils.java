package com.melremex.yanchengweather.utils;

import android.content.Context;

import com.umeng.message.PushAgent;

import java.util.List;

/**
 * Push subscriptions are tags (the authorised-user tag and subscribed city names). The tag list is
 * answered only after init, which runs once privacy has been accepted; before that no callback comes.
 */
public class PushUtils {

    public interface GetPushTagListener {
        void onResult(List<String> pushTagList);
    }

    public static void init(Context context) {
        PushAgent.getInstance(context).register();
    }

    public static void addTag(Context context, String tag) {
        // addTags and deleteTags return no result here, so a failed change goes unnoticed.
        PushAgent.getInstance(context).addTags(tag);
    }

    public static void deleteTag(Context context, String tag) {
        PushAgent.getInstance(context).deleteTags(tag);
    }

    /**
     * Answers later on the main thread, never inside this call.
     */
    public static void getPushTagList(Context context, final GetPushTagListener listener) {
        // listener must not be null.
        PushAgent.getInstance(context).getTags(new PushAgent.TagListCallBack() {
            @Override
            public void onMessage(boolean isSuccess, List<String> result) {
                // On failure the listener is never called, so callers must not wait for an answer.
                if (isSuccess) {
                    listener.onResult(result);
                }
            }
        });
    }
}
