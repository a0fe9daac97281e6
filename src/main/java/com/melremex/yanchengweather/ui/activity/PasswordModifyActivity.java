/*
 * Lets the logged-in user change their password. The button handler trims the three fields and
 * rejects the form with a toast if any is empty or the two new entries differ; otherwise it calls
 * resetPassword. That method sends the phone number from UserInfo with the old and new passwords
 * through HttpService's modify API and shows a progress indicator while the request runs. On
 * result 200 it stores the new password through SPUtils under "sp_key_password" and closes the
 * screen. Other result codes and network failures only show a toast and leave the screen open.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.ModifyRes;
import com.melremex.yanchengweather.data.info.UserInfo;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class PasswordModifyActivity extends UI {
    private EditText editTextPasswordOld,
            editTextPasswordNew, editTextPasswordConfirm;
    /**
     * A single instance per screen, so onStart and onFinish show and hide the same progress
     * indicator.
     */
    private UIHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        UIHelper.initShareToolBar(this, getIntent().getStringExtra("title"));
        uiHelper = new UIHelper();
        editTextPasswordOld = findViewById(R.id.edit_password_old);
        editTextPasswordNew = findViewById(R.id.edit_password_new);
        editTextPasswordConfirm = findViewById(R.id.edit_password_confirm);
        AppCompatButton btn = findViewById(R.id.btn_login);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trimming, input made only of spaces counts as empty, and leading or
                // trailing spaces are never sent as part of a password.
                String passwordOld = editTextPasswordOld.getText().toString().trim();
                String passwordNew = editTextPasswordNew.getText().toString().trim();
                String passwordConfirm = editTextPasswordConfirm.getText().toString().trim();
                if (TextUtils.isEmpty(passwordOld)
                        || TextUtils.isEmpty(passwordNew)
                        || TextUtils.isEmpty(passwordConfirm)) {//密码有一项没有填写
                    Toast.makeText(getContext(), "密码填写不可为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!passwordNew.equals(passwordConfirm)) {//新密码两次输入不一致
                    Toast.makeText(getContext(), "新密码输入必须填写一致", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //修改密码
                    resetPassword(passwordOld, passwordNew);
                }
            }
        });

    }

    /**
     * UserInfo.phone is read when the request is built. passwordNew is captured by the anonymous
     * callback and read again in onSuccess.
     */
    public void resetPassword(String passwordOld, String passwordNew) {
        HttpService httpService = HttpService.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("telNo", UserInfo.phone);
        params.put("oldPwd", passwordOld);
        params.put("newPwd", passwordNew);
        httpService.request(httpService.getApi().modify(params), new CallBack<ModifyRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(PasswordModifyActivity.this);
            }

            @Override
            public void onSuccess(ModifyRes res) {
                // Only result 200 counts as success. 202 and 408 share one message, 500 has its
                // own, and any other code falls through to the generic failure toast.
                if (res.result == 200) {
                    Log.e("TAG", res.toString());
                    // The stored password changes only after the server returns 200, so a rejected
                    // or failed request leaves the saved value as it was.
                    SPUtils.put(PasswordModifyActivity.this, "sp_key_password", passwordNew);
                    Toast.makeText(PasswordModifyActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                    getContext().finish();
                } else if (res.result == 202 || res.result == 408) {
                    Toast.makeText(PasswordModifyActivity.this, "请求超时", Toast.LENGTH_SHORT).show();
                } else if (res.result == 500) {
                    Toast.makeText(PasswordModifyActivity.this, "服务器内部错误", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PasswordModifyActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(PasswordModifyActivity.this, "修改失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Hides the indicator shown in onStart.
                uiHelper.hideProgress();
            }
        });
    }

}
