// Stand-in for iFlytek MSC: SDK set-up; Android's TextToSpeech needs no app id, so there is nothing to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
