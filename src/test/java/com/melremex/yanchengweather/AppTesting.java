package com.melremex.yanchengweather;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server the app talks to, and waiting for its answers. */
public class AppTesting {

    /** Starts the stand-in server once per JVM, on a free port, and points the app's setting at it. */
    public static synchronized void startServer() throws Exception {
        if (System.getProperty("yancheng.server") == null) {
            System.setProperty("yancheng.server", StubServer.start(0).baseUrl());
        }
    }

    /** Runs the main looper until the app's requests to the server have come back. */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 40; i++) {
            looper.idle();
            Thread.sleep(25);
        }
        looper.idle();
    }
}
