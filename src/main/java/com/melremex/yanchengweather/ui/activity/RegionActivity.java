/*
 * Lets the user choose regions to follow. getLocalData loads the regions already saved through
 * SPUtils and creates an empty list of pending additions. Both lists are given to CountryAdapter,
 * which receives the full region data once the getAwsRegion request succeeds. Nothing is stored
 * while the screen is open: onDestroy appends the pending list to the saved one, writes the result
 * back and posts "rxbus_region" on RxBus so subscribers can reload.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.AwsRegionRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.rxbus.RxBus;
import com.melremex.yanchengweather.ui.adapter.CountryAdapter;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.DensityUtils;
import com.melremex.yanchengweather.utils.SPUtils;
import com.melremex.yanchengweather.widget.decoration.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RegionActivity extends UI {

    private CountryAdapter mCountryRvAdapter;
    private List<AwsRegionRes.DataBeanX.RegionBean> mAddList,//待添加的region
            mSpList;//已存到SP中的region
    private UIHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        // Must run before the adapter is built, because the adapter is given these two list
        // objects, and onDestroy later reads the same objects.
        getLocalData();
        UIHelper.initShareToolBar(this, getString(R.string.add_region_title));
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Item spacing of 10dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dip2px(this, 10.0F)));
        // A grid with one column lays the items out as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        mCountryRvAdapter = new CountryAdapter(this, mSpList, mAddList);
        recyclerView.setAdapter(mCountryRvAdapter);
        uiHelper = new UIHelper();
        initData();
    }

    private void getLocalData() {
        mAddList = new ArrayList<>();
        mSpList = SPUtils.getRegionFromSP(this);
    }

    private void initData() {
        HttpService httpService = HttpService.getInstance();
        httpService.request(httpService.getApi().getAwsRegion(), new CallBack<AwsRegionRes>() {
            @Override
            public void onStart() {
                uiHelper.showProgress(RegionActivity.this);
            }

            @Override
            public void onSuccess(AwsRegionRes result) {
                mCountryRvAdapter.setData(result.data);
            }

            @Override
            public void onFailure(Throwable e) {
                Toast.makeText(RegionActivity.this, "加载失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                uiHelper.hideProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Entries in mAddList go after the saved ones, and the combined list is written back. The
        // store is written before the event is posted, so a subscriber that reads SPUtils on
        // receipt sees the new list.
        mSpList.addAll(mAddList);
        SPUtils.saveRegionToSP(this, mSpList);
        RxBus.getInstance().post("rxbus_region");
        super.onDestroy();
    }
}
