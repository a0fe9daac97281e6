package com.melremex.yanchengweather.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.melremex.yanchengweather.R;

/**
 * First-run consent dialog. Its views (tv_privacy_tips, btn_exit, btn_enter) exist right after
 * construction; only its two buttons close it.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the dialog throws when its
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
