/*
 * Settings screen: onCreate makes this activity the click listener of every row, and onClick
 * routes by view id to the account, subscription and feedback screens, to three web pages, or to
 * logout. logout clears the stored user and the menu lists, removes the push tag and signs off
 * analytics, then announces logout on the RxBus and closes.
 */
package com.melremex.yanchengweather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.constants.Constants;
import com.melremex.yanchengweather.constants.Extras;
import com.melremex.yanchengweather.httpservice.URL;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.AccountUtils;
import com.melremex.yanchengweather.utils.Goto;
import com.melremex.yanchengweather.utils.PushUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置: account, subscriptions, feedback, the info pages and log out (reached only when logged in).
 */
public class SettingActivity extends UI implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The toolbar title is whatever the launching Intent put under Extras.TITLE.
        UIHelper.initShareToolBar(this, getIntent().getStringExtra(Extras.TITLE));

        findViewById(R.id.item_account).setOnClickListener(this);
        findViewById(R.id.item_information).setOnClickListener(this);
        findViewById(R.id.item_feedback).setOnClickListener(this);
        findViewById(R.id.item_about_us).setOnClickListener(this);
        findViewById(R.id.item_friends_recommend).setOnClickListener(this);
        findViewById(R.id.item_using_help).setOnClickListener(this);
        findViewById(R.id.item_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the ids bound in onCreate reach here; any other id does nothing.
        switch (v.getId()) {
            case R.id.item_account:
                startActivity(new Intent(this, AccountManagerActivity.class));
                break;
            case R.id.item_information:
                Intent intent = new Intent(this, InformationActivity.class);
                // The target screen gets its toolbar title the same way this one does, through
                // Extras.TITLE.
                intent.putExtra(Extras.TITLE, "我的关注");
                startActivity(intent);
                break;
            case R.id.item_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.item_about_us:
                Goto.toWebActivity(this, URL.ABOUT_US, "关于我们");
                break;
            case R.id.item_friends_recommend:
                Goto.toWebActivity(this, URL.FRIENDS_RECOMMEND, "推荐给好友");
                break;
            case R.id.item_using_help:
                Goto.toWebActivity(this, URL.USING_HELP, "使用帮助");
                break;
            case R.id.item_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * The drawer and the home pages rebind on "rxbus_logout".
     */
    private void logout() {
        // Clearing the stored user before the bus post means any handler that calls
        // AccountUtils.isLogin already sees false.
        AccountUtils.clearUserInfo(this);
        AccountUtils.clearMenuList();
        PushUtils.deleteTag(this, "授权用户");
        MobclickAgent.onProfileSignOff();
        RxBus.getInstance().post(Constants.RXBUS_LOGOUT);
        // The screen closes because its entries belong to a logged-in user.
        finish();
    }
}
