/*
 * Signs the user in with a phone number and password. The fields are prefilled from preferences
 * that are saved after a successful login. login checks that both fields are non-empty, then posts
 * them as telNo and password. On a 200 result it stores the credentials and the returned user,
 * refreshes user info, adds a push tag, records the sign-in with analytics, broadcasts a login
 * event and opens the main screen; any other outcome only shows a toast.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.LoginRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.AccountUtils;
import com.melremex.yanchengweather.utils.Goto;
import com.melremex.yanchengweather.utils.PushUtils;
import com.melremex.yanchengweather.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */

public class LoginActivity extends UI {

    private AppCompatButton btnLogin;
    private EditText editUserName;
    private EditText editPassword;
    private UIHelper uiHelper;

    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_login);
        // Both keys default to an empty string, so on first use the fields start blank.
        String username = (String) SPUtils.get(this, "sp_key_username", "");
        String password = (String) SPUtils.get(this, "sp_key_password", "");
        uiHelper = new UIHelper();
        editUserName = findViewById(R.id.edit_userName);
        editPassword = findViewById(R.id.edit_password);
        editUserName.setText(username);
        editPassword.setText(password);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        AppCompatButton backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().finish();
            }
        });
    }

    private void login() {
        // The username is checked first, so when both fields are empty only the username reminder
        // appears.
        if (TextUtils.isEmpty(editUserName.getText())) {
            Toast.makeText(this, R.string.login_username_remind, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(editPassword.getText())) {
            Toast.makeText(this, R.string.login_password_remind, Toast.LENGTH_SHORT).show();
            return;
        }
        HttpService httpService = HttpService.getInstance();
        Map<String, String> params = new HashMap<>();
        final String username = editUserName.getText().toString();
        final String password = editPassword.getText().toString();
        params.put("telNo", username);
        params.put("password", password);
        // The progress indicator is shown in onStart and hidden in onFinish, so it is cleared
        // whether the call succeeds or fails.
        httpService.request(httpService.getApi().login(params), new CallBack<LoginRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(LoginActivity.this);
            }

            @Override
            public void onSuccess(LoginRes res) {
                AccountUtils.clearMenuList();
                AccountUtils.setMenuList(res.menuList);
                if (res.result == 200) {
                    // Credentials are written only on result 200, so a rejected attempt never
                    // overwrites the last pair that worked.
                    SPUtils.put(LoginActivity.this, "sp_key_username", username);
                    SPUtils.put(LoginActivity.this, "sp_key_password", password);
                    SPUtils.saveObject(LoginActivity.this, "user_info", res.user);
                    AccountUtils.getUserInfo(LoginActivity.this);//获取用户信息
                    PushUtils.addTag(LoginActivity.this, "授权用户");
                    // res.user is dereferenced here, so a 200 response is expected to carry a user
                    // object.
                    MobclickAgent.onProfileSignIn(res.user.nickname);
                    // Posts a plain string on RxBus; subscribers react by comparing against this
                    // exact text, as OtherCityActivity does with its own event string.
                    RxBus.getInstance().post("rxbus_login");
                    Goto.toMainActivity(getContext());
                } else if (res.result == 202 || res.result == 408) {
                    Toast.makeText(LoginActivity.this, "请求超时", Toast.LENGTH_SHORT).show();
                } else if (res.result == 500) {
                    Toast.makeText(LoginActivity.this, "服务器内部错误", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "请求错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Reached when the request itself fails, as opposed to a server reply with a
                // non-200 result.
                Toast.makeText(LoginActivity.this, "登录失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });
    }
}
