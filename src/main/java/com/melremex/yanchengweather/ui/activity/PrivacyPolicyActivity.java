package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.ui.helper.UIHelper;

/**
 * 隐私政策 (second link of the privacy dialog).
 */
public class PrivacyPolicyActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        UIHelper.initShareToolBar(this, getString(R.string.privacy_policy_title));
        // opened before consent: nothing to share
        findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.privacy_policy_text);
    }
}
