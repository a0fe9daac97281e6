package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.ui.helper.UIHelper;

/**
 * 用户协议 (first link of the privacy dialog).
 */
public class TermsActivity extends UI {

    /**
     * The title and text shown; PrivacyPolicyActivity sets its own.
     */
    protected int mTitle = R.string.terms_title;
    /**
     * Non-final so that a subclass can replace them in its constructor; onCreate reads them, so
     * they must be set before it runs.
     */
    protected int mText = R.string.terms_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // getString is needed because the toolbar takes a String, while setText below accepts the
        // resource id directly.
        UIHelper.initShareToolBar(this, getString(mTitle));
        // opened before consent: nothing to share
        findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText(mText);
    }
}
