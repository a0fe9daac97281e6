/*
 * Shows a fixed list of five agricultural product categories, each a display name paired with a
 * code, and opens the agriculture list screen for the tapped one.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.info.AgricultureInfo;
import com.melremex.yanchengweather.ui.adapter.AgricultureAdapter;
import com.melremex.yanchengweather.ui.base.BaseFragment;
import com.melremex.yanchengweather.utils.Goto;

import java.util.ArrayList;
import java.util.List;

public class AgricultureFragment extends BaseFragment {
    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_agriculture;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The entries are hard-coded, so adding a category means adding a line here with its name
        // and code.
        List<AgricultureInfo> list = new ArrayList<>();
        list.add(new AgricultureInfo("关键农事期", "GJNSQ"));
        list.add(new AgricultureInfo("赤霉病", "CMB"));
        list.add(new AgricultureInfo("灾害监测预警评估", "ZHJCYJ"));
        list.add(new AgricultureInfo("一周农用天气", "YZNYTQ"));
        list.add(new AgricultureInfo("农气月报", "NQYB"));

        AgricultureAdapter adapter = new AgricultureAdapter(getContext(), list);

        recyclerView.setAdapter(adapter);

        // Each tap looks up its entry by position and forwards that entry's url and name to the
        // list screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem on the raw adapter type returns Object, so this cast relies on the list
                // holding only AgricultureInfo.
                AgricultureInfo data = (AgricultureInfo) adapter.getItem(position);

                Goto.toAgricultureListActivity(getContext(), data.url, data.agricultureName);
            }
        });
    }
}
