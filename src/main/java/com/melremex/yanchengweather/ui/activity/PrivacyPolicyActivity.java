package com.melremex.yanchengweather.ui.activity;

import com.melremex.yanchengweather.R;

/**
 * 隐私政策 (second link of the privacy dialog): TermsActivity's screen with the policy's title and text.
 */
public class PrivacyPolicyActivity extends TermsActivity {

    /**
     * Set in the constructor so the values are in place before TermsActivity.onCreate reads them.
     */
    public PrivacyPolicyActivity() {
        mTitle = R.string.privacy_policy_title;
        mText = R.string.privacy_policy_text;
    }
}
