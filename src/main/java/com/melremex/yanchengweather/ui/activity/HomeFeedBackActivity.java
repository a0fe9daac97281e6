/*
 * Lets the user report the weather they see by picking one of eight fixed conditions from a
 * three-column grid, then sends that choice with the device location and the stored phone number.
 * onCreate reads the location once and fills the adapter. The sure button calls submit, which
 * sends nothing until the adapter reports a choice; it then posts the parameters and shows a
 * progress indicator from onStart to onFinish. The screen closes with a scale-out animation on
 * cancel or after a response with result 200, and the back key is swallowed.
 */
package com.melremex.yanchengweather.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.FeedbackRes;
import com.melremex.yanchengweather.data.HomeFeedbackInfo;
import com.melremex.yanchengweather.data.info.UserInfo;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.ui.adapter.HomeFeedbackAdapter;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页反馈
 */

public class HomeFeedBackActivity extends UI implements View.OnClickListener {

    private TextView tvCancel;
    private TextView tvSure;
    private HomeFeedbackAdapter mAdapter;
    /**
     * Read once in onCreate and may be null; submit then sends 0 for both coordinates instead of
     * failing.
     */
    private Location mLocation;
    private UIHelper uiHelper;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_home_feed_back);
        uiHelper = new UIHelper();
        // The location is taken only here, so a later position change is not reflected in the
        // submitted coordinates.
        mLocation = LocationUtils.getInstance(this).showLocation();
        recyclerView = findViewById(R.id.recyclerView);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        mAdapter = new HomeFeedbackAdapter(this);
        // Three columns, so the eight entries below lay out as rows of 3, 3 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // Each entry pairs a condition label with its icon, and the order here is the order shown
        // in the grid.
        List<HomeFeedbackInfo> list = new ArrayList<>();
        list.add(new HomeFeedbackInfo("晴朗", R.drawable.feedback_1));
        list.add(new HomeFeedbackInfo("小雨", R.drawable.feedback_2));
        list.add(new HomeFeedbackInfo("雪", R.drawable.feedback_3));
        list.add(new HomeFeedbackInfo("阴", R.drawable.feedback_4));
        list.add(new HomeFeedbackInfo("大雨", R.drawable.feedback_5));
        list.add(new HomeFeedbackInfo("雾霾", R.drawable.feedback_6));
        list.add(new HomeFeedbackInfo("雨夹雪", R.drawable.feedback_7));
        list.add(new HomeFeedbackInfo("冰雹", R.drawable.feedback_8));
        mAdapter.setData(list);
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel) {
            finish();
            // Passing 0 as the enter animation leaves the screen underneath unanimated while this
            // one scales out; the call follows finish so it applies to this closing transition.
            overridePendingTransition(0, R.anim.scale_out);
        } else if (v == tvSure) {
            submit();
        }
    }

    /**
     * 提交反馈
     */
    private void submit() {
        // An empty value from the adapter is treated as no condition chosen, so the request is
        // never built.
        if (TextUtils.isEmpty(mAdapter.getWeather())) {
            Toast.makeText(this, "请选择当前天气", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpService httpService = HttpService.getInstance();
        Map<String, Object> params = new HashMap<>();
        final double lon, lat;
        // Without a location fix, both coordinates fall back to 0 so the lon and lat keys are
        // still present.
        if (mLocation != null) {
            lon = mLocation.getLongitude();
            lat = mLocation.getLatitude();
        } else {
            lon = 0;
            lat = 0;
        }
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("weather", mAdapter.getWeather());
        // A null or empty phone is sent as an empty string, so the tel key is always in the
        // request.
        params.put("tel", TextUtils.isEmpty(UserInfo.phone) ? "" : UserInfo.phone);
        httpService.request(httpService.getApi().homeFeedback(params), new CallBack<FeedbackRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(FeedbackRes res) {
                // Only result 200 counts as success and closes the screen; any other code keeps it
                // open so the user can try again.
                if (res.result == 200) {
                    Toast.makeText(HomeFeedBackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(0, R.anim.scale_out);
                } else {
                    Toast.makeText(HomeFeedBackActivity.this, "提交反馈失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Transport failures get their own message, separate from a server reply with a
                // non-200 result.
                Toast.makeText(getContext(), "提交反馈失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so back never closes this screen here;
        // every other key returns false without reaching the superclass handler.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
