/*
 * Shows the signed-in user's nickname, office, name and phone from the static UserInfo fields,
 * with rows that open the nickname and password screens. The fields are read once in onCreate.
 * Later, only the nickname is refreshed, when AccountNameSetActivity posts the string
 * "rxbus_account" on RxBus after a successful rename. The bus subscription lasts from onCreate
 * until onDestroy.
 */
package com.melremex.yanchengweather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.info.UserInfo;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.Goto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * @desc 用户基本信息展示
 */

public class AccountManagerActivity extends UI implements View.OnClickListener {

    /**
     * 控件
     */
    private TextView tvUsername;
    /**
     * Set by initEvent and disposed in onDestroy so the closed activity stops receiving bus
     * events.
     */
    private Disposable mSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);

        //工具栏
        UIHelper.initShareToolBar(this, "账号管理");

        /**
         * 控件初始化
         */

        TextView item_account_name = findViewById(R.id.item_account_name);
        TextView password_manager = findViewById(R.id.item_password_manager);

        //单文本
        tvUsername = findViewById(R.id.tv_account_name);
        TextView unit = findViewById(R.id.tv_unit);
        TextView name = findViewById(R.id.tv_name);
        TextView phoneNum = findViewById(R.id.tv_phone_num);

        /**
         * 设置监听与显示内容
         */
        item_account_name.setOnClickListener(this);
        password_manager.setOnClickListener(this);

        // Copied once here; changes to UserInfo other than the nickname show only when the
        // activity is created again.
        tvUsername.setText(UserInfo.nickname);
        unit.setText(UserInfo.office);
        name.setText(UserInfo.username);
        phoneNum.setText(UserInfo.phone);
        /**
         * 消息订阅
         */
        initEvent();

    }

    @Override
    public void onClick(View v) {
        // Both rows share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.item_account_name:
                //设置用户名
                Intent intent = new Intent(AccountManagerActivity.this, AccountNameSetActivity.class);
                startActivity(intent);
                break;

            case R.id.item_password_manager:
                //修改密码
                Goto.toPasswordModifyActivity(AccountManagerActivity.this, "修改密码");
                break;

            default:
                break;
        }
    }


    /**
     * 初始化RxBus消息总线订阅
     */
    private void initEvent() {

        // Every String posted on the bus arrives here, so the text check below picks out the
        // account update.
        mSubscribe = RxBus.getInstance().register(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if ("rxbus_account".equals(s)) {
                            tvUsername.setText(UserInfo.nickname);
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Disposing here stops callbacks that would otherwise set tvUsername after the activity is
        // gone.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
        super.onDestroy();
    }
}
