/*
 * Lists eight fixed city names, each with a check flag. Before the list is handed to the adapter,
 * each city whose name already appears in the user's push tag list is marked as checked.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.info.InformationInfo;
import com.melremex.yanchengweather.data.info.UserInfo;
import com.melremex.yanchengweather.ui.adapter.InformationAdapter;
import com.melremex.yanchengweather.ui.helper.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */

public class InformationActivity extends UI {

    private List<InformationInfo> mList;

    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_information);
        UIHelper.initShareToolBar(this, getIntent().getStringExtra("title"));
        // Every city starts unchecked; only the matching pass below turns flags on.
        mList = new ArrayList<>();
        mList.add(new InformationInfo("盐城", false));
        mList.add(new InformationInfo("大丰", false));
        mList.add(new InformationInfo("东台", false));
        mList.add(new InformationInfo("建湖", false));
        mList.add(new InformationInfo("阜宁", false));
        mList.add(new InformationInfo("滨海", false));
        mList.add(new InformationInfo("响水", false));
        mList.add(new InformationInfo("射阳", false));
        // A null or empty tag list leaves every city unchecked. Matching is exact string equality,
        // and the inner loop stops at the first hit; for example, tags 东台 and 射阳 check the third
        // and eighth rows.
        if (UserInfo.pushTagList != null && UserInfo.pushTagList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < UserInfo.pushTagList.size(); j++) {
                    if (mList.get(i).cityName.equals(UserInfo.pushTagList.get(j))) {
                        mList.get(i).check = true;
                        break;
                    }
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        InformationAdapter mAdapter = new InformationAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
    }
}
