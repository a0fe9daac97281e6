/*
 * Shows disaster reminders from the server, one page at a time, loading more as the user pulls at
 * the bottom of the list. mPageNum is shared by getData and its callback. Page 1 shows a progress
 * dialog, replaces the adapter data and stores the first reminder's creation time in preferences,
 * while later pages are appended. The page number only advances in onFinish after a response that
 * had at least one item, so an empty or failed page is requested again on the next load-more.
 * Opening the screen also posts "push_msg_close" on the RxBus.
 */
package com.melremex.yanchengweather.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.RemindRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.adapter.RemindAdapter;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.DensityUtils;
import com.melremex.yanchengweather.utils.SPUtils;
import com.melremex.yanchengweather.widget.decoration.LinearItemDecoration;
import com.melremex.yanchengweather.widget.smartrefresh.SmartRefreshLayout;
import com.melremex.yanchengweather.widget.smartrefresh.api.RefreshLayout;
import com.melremex.yanchengweather.widget.smartrefresh.constant.SpinnerStyle;
import com.melremex.yanchengweather.widget.smartrefresh.footer.ClassicsFooter;
import com.melremex.yanchengweather.widget.smartrefresh.header.ClassicsHeader;
import com.melremex.yanchengweather.widget.smartrefresh.listener.OnLoadmoreListener;

/**
 * 灾害提醒列表
 */
public class DisasterRemindActivity extends UI implements OnLoadmoreListener {
    private RemindAdapter mRemindRvAdapter;
    private SmartRefreshLayout mRefreshLayout;
    //页码
    private int mPageNum;
    private UIHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        RxBus.getInstance().post("push_msg_close");
        //初始化标题
        UIHelper.initShareToolBar(this, getString(R.string.remind));

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        //设置分割线
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dip2px(this, 2.0F)));
        //设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        //设置Adapter
        mRemindRvAdapter = new RemindAdapter(this);
        recyclerView.setAdapter(mRemindRvAdapter);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. Data arrives only through the first load and load-more at the
        // bottom.
        mRefreshLayout.setEnableRefresh(false);
        //启用加载更多
        mRefreshLayout.setEnableLoadmore(true);
        //加载更多的监听
        mRefreshLayout.setOnLoadmoreListener(this);
        // The casts assume the layout's header and footer are the classic ones. Any other type
        // would throw ClassCastException here.
        ClassicsHeader classicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        classicsHeader.setAccentColor(Color.WHITE);
        ClassicsFooter classicsFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        classicsFooter.setSpinnerStyle(SpinnerStyle.Translate);
        classicsFooter.setAccentColor(Color.WHITE);

        uiHelper = new UIHelper();

        // Must be 1 before the first request, so that response replaces the list and gets the
        // progress dialog.
        mPageNum = 1;
        getData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        HttpService httpService = HttpService.getInstance();
        CallBack<RemindRes> disasterRemindCallBack = new CallBack<RemindRes>() {
            // Each request gets a new callback, so this flag starts false for every page and is
            // set only when that page had data.
            private boolean loadmoreSuccess;
            @Override
            public void onStart() {
                if (mPageNum == 1) {
                    uiHelper.showProgress(DisasterRemindActivity.this);
                }
            }

            @Override
            public void onSuccess(RemindRes res) {
                if (res != null && res.data != null && res.data.size() > 0) {
                    if (mPageNum == 1) {
                        mRemindRvAdapter.setData(res.data);
                    } else {
                        mRemindRvAdapter.addData(res.data);
                    }

                    // Only page 1 stores its first item's time, so later pages never overwrite the
                    // saved value.
                    RemindRes.DataBean remind = res.data.get(0);
                    if (remind != null) {
                        //保存最新一条提醒的时间
                        if (mPageNum == 1) {
                            SPUtils.put(DisasterRemindActivity.this, "sp_key_remind_time", remind.createtime);
                        }
                    }
                    loadmoreSuccess = true;
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the list is left as it is and the page number does not move.
                Toast.makeText(DisasterRemindActivity.this, "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                if (mPageNum == 1) {
                    uiHelper.hideProgress();
                }
                // Called whatever the outcome, so the footer stops its loading state after
                // success, empty data or failure.
                mRefreshLayout.finishLoadmore();
                // For example, if page 1 has data, mPageNum becomes 2. If page 2 then comes back
                // empty, it stays 2 and the next load-more asks for page 2 again.
                if (loadmoreSuccess) {
                    mPageNum++;
                }
            }
        };
        httpService.request(httpService.getApi().getRemind(mPageNum), disasterRemindCallBack);
    }
}
