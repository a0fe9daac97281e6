/*
 * Finds the launcher class through the package manager's launch intent, builds it with Robolectric
 * and lets the main looper run until server answers and background image loads are done. It then
 * reads the texts of the window and, if one is showing, of the latest dialog. The dialog is drawn
 * centred over the screen on the same bitmap before it is written as PNG.
 */
package com.melremex.yanchengweather;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn test -Dtest=AppStart): starts the app as its manifest says, against the
 * stand-in server, prints the texts of the first screen and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The server must be up before any activity sends requests; startServer starts it only once
     * per JVM, so other test classes can share it.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTesting.startServer();
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launch target is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        AppTesting.settle();
        // 20 rounds of a 50 ms real sleep plus 50 ms of looper time; the real sleeps give
        // background threads time to finish.
        for (int i = 0; i < 20; i++) {
            // frames, so that images loaded in the background (Glide) are laid out and drawn
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName());
        View screen = activity.getWindow().getDecorView();
        System.out.print(AppTesting.texts(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing is included; a dismissed latest dialog is ignored.
        View over = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (over != null) {
            System.out.println("-- dialog --");
            System.out.print(AppTesting.texts(over));
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (over != null) {
            // E.g. a 1080x1920 screen and a 900x600 dialog give a shift of (90, 660).
            canvas.translate((screen.getWidth() - over.getWidth()) / 2f, (screen.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        // Relative path, resolved against the working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
