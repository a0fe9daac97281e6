// Stand-in for iFlytek MSC: a synthesis error, naming the Android TextToSpeech error code.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
    }
}
