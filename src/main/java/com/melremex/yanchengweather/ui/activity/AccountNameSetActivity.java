/*
 * Lets the user change the nickname: the right toolbar text checks the trimmed input, then sends
 * it with the phone number to the nickname update API. On a 200 result it updates the cached user
 * object, refreshes the static user info, posts "rxbus_account" so AccountManagerActivity updates
 * its label, and closes. Other result codes and network errors only show a toast. A progress
 * dialog from uiHelper is shown in onStart and hidden in onFinish.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.LoginRes;
import com.melremex.yanchengweather.data.UpdateNickRes;
import com.melremex.yanchengweather.data.info.UserInfo;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.AccountUtils;
import com.melremex.yanchengweather.utils.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 设置用户名
 */

public class AccountNameSetActivity extends UI {

    /**
     * Kept as a field so the request callbacks show and hide the same progress dialog.
     */
    private UIHelper uiHelper;
    private Disposable mSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_name_set);
        uiHelper = new UIHelper();

        final EditText mEditText = findViewById(R.id.edit_account_name);

        //工具栏
        AppCompatButton btn_bar_back = findViewById(R.id.btn_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_title.setText("设置用户名");
        btn_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so "  ab  " is sent as "ab" and spaces alone count as empty;
                // length counts UTF-16 chars, so ten Chinese characters pass and eleven do not.
                String nickname = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else if (nickname.length() > 10) {
                    Toast.makeText(getContext(), "用户名不能超过10个字符", Toast.LENGTH_SHORT).show();
                } else {
                    //请求后台
                    resetName(nickname);
                }
            }
        });

    }

    /**
     * 修改用户昵称
     *
     * @param nickname 用户昵称
     */
    public void resetName(final String nickname) {
        HttpService httpService = HttpService.getInstance();
        Map<String, String> map = new HashMap<>();
        // telNo comes from the static UserInfo, so it must be set before this screen is used.
        map.put("telNo", UserInfo.phone);
        map.put("newNick", nickname);

        httpService.request(httpService.getApi().updateNick(map), new CallBack<UpdateNickRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(AccountNameSetActivity.this);
            }

            @Override
            public void onSuccess(UpdateNickRes updateNickRes) {
                // Codes come from the response body: 200 succeeds, 202 and 408 read as timeout,
                // 500 as server error, anything else as a general request error.
                if (updateNickRes.result == 200) {
                    Log.e("TAG", updateNickRes.toString());
                    // Relies on a LoginRes.UserBean saved earlier under "user_info"; only its
                    // nickname is changed before it is written back.
                    LoginRes.UserBean userBean = (LoginRes.UserBean) SPUtils.readObject(getContext(), "user_info");
                    // The cache is written and the static info refreshed before the post, because
                    // AccountManagerActivity reads UserInfo.nickname as soon as the post arrives.
                    userBean.nickname = nickname;
                    //更新缓存
                    SPUtils.saveObject(getContext(), "user_info", userBean);
                    //更新静态变量
                    AccountUtils.getUserInfo(getContext());
                    //提示用户
                    Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    //通知更新UI
                    RxBus.getInstance().post("rxbus_account");
                    //退出活动
                    AccountNameSetActivity.this.getContext().finish();
                } else if (updateNickRes.result == 202 || updateNickRes.result == 408) {
                    Toast.makeText(getContext(), "请求超时", Toast.LENGTH_SHORT).show();
                } else if (updateNickRes.result == 500) {
                    Toast.makeText(getContext(), "服务器内部错误", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "请求错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Shown when the request fails instead of returning a result; the dialog is hidden
                // in onFinish.
                Toast.makeText(getContext(), "修改失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });
    }

    @Override
    public AccountNameSetActivity getContext() {
        // Returns the activity with its own type, so the callbacks can pass it as a Context and
        // call finish() on it.
        return this;
    }
}
