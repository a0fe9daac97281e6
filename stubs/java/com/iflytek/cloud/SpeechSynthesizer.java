// Stand-in for iFlytek MSC: speaks through Android's TextToSpeech and reports begin/completion on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Wraps one TextToSpeech engine. startSpeaking numbers each utterance and flushes the queue, and
 * report posts engine callbacks to the main thread. There, only events of the latest utterance
 * reach the current listener: onSpeakBegin at the start, then onCompleted once, with an error or
 * null, after which the listener is cleared.
 */
public class SpeechSynthesizer {

    private static SpeechSynthesizer instance;

    private final TextToSpeech tts;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private int utterance;
    private SynthesizerListener listener;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    SpeechSynthesizer.this.tts.setLanguage(Locale.CHINA); // the iFlytek voices speak Mandarin
                }
                if (initListener != null) {
                    initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : status);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                report(utteranceId, null, false);
            }

            @Override
            public void onDone(String utteranceId) {
                report(utteranceId, null, true);
            }

            @Override
            public void onError(String utteranceId) {
                report(utteranceId, new SpeechError(TextToSpeech.ERROR), true);
            }
        });
    }

    /** The process-wide synthesizer; later calls return the first one. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (instance == null) {
            instance = new SpeechSynthesizer(context, listener);
        }
        return instance;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return instance;
    }

    /** SPEED (0-100, 50 = normal) and VOLUME (0-100) are applied; voice and engine choices are left to Android. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.SPEED.equals(key)) {
            // Speed 50 gives rate 1.0, and 100 gives 2.0.
            tts.setSpeechRate(Integer.parseInt(value) / 50f);
        } else if (SpeechConstant.VOLUME.equals(key)) {
            params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(Integer.parseInt(value) / 100f));
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        String id = String.valueOf(++utterance);
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id);
        // fails (and reports onCompleted with the error) while the engine is not bound yet
        int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        if (result != TextToSpeech.SUCCESS) {
            report(id, new SpeechError(result), true);
        }
        return result;
    }

    /** Stops at once; the stopped utterance reports nothing more. */
    public void stopSpeaking() {
        listener = null;
        tts.stop();
    }

    private void report(final String utteranceId, final SpeechError error, final boolean completed) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || !utteranceId.equals(String.valueOf(utterance))) {
                    return;
                }
                if (!completed) {
                    listener.onSpeakBegin();
                    return;
                }
                SynthesizerListener done = listener;
                listener = null;
                done.onCompleted(error);
            }
        });
    }
}
