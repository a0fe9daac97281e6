/*
 * Robolectric tests of the privacy dialog that MainActivity shows when no agreement is stored. Its
 * two links open the terms page and the privacy page, exit finishes the activity and stores
 * nothing, so the next start shows the dialog again, and agree loads the home pages. Each page a
 * link opens is built from its intent and checked for its title text.
 */
package com.melremex.yanchengweather;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.melremex.yanchengweather.ui.activity.MainActivity;
import com.melremex.yanchengweather.ui.activity.PrivacyPolicyActivity;
import com.melremex.yanchengweather.ui.activity.TermsActivity;
import com.melremex.yanchengweather.widget.dialog.PrivacyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy dialog of the first start: its links, exit and agree. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTesting.startServer();
    }

    @Test
    public void linksOpenTheirPagesAndExitAsksAgainNextStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = privacyDialog();
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        // The tips text must carry exactly two ClickableSpans; the first opens the terms page and
        // the second the privacy page.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(tips);
        open(shadowOf(main).getNextStartedActivity(), TermsActivity.class, "用户协议");
        links[1].onClick(tips);
        open(shadowOf(main).getNextStartedActivity(), PrivacyPolicyActivity.class, "隐私政策");

        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
        assertFalse(dialog.isShowing());
        // A new start after exit shows the dialog again, which proves exit stored no agreement.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(privacyDialog().isShowing());
    }

    @Test
    public void agreeLoadsHomeAndIsRemembered() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        privacyDialog().findViewById(R.id.btn_enter).performClick();
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        AppTesting.settle();
        assertHome(main);

        // Clears the record of shown dialogs, so the loop below sees only dialogs from the second
        // start.
        ShadowDialog.reset();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTesting.settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof PrivacyDialog);
        }
        assertHome(next);
    }

    private static Dialog privacyDialog() {
        // The latest shown dialog must be the privacy dialog; any other type fails the test here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        return dialog;
    }

    private static void open(Intent intent, Class<? extends Activity> page, String text) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // Builds the target page from the started intent and checks that its visible text contains
        // `text`.
        String texts = AppTesting.texts(Robolectric.buildActivity(page, intent).setup().get());
        assertTrue(texts, texts.contains(text));
    }

    private static void assertHome(MainActivity main) {
        // Home counts as loaded when the pager has at least one page and the title bar is not
        // empty.
        assertTrue(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);
        assertFalse(((TextView) main.findViewById(R.id.tv_title)).getText().toString().isEmpty());
    }
}
