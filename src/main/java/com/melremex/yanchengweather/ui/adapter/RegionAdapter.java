/*
 * Lets the user pick weather stations to add, with a cap of ten counting both saved and newly
 * picked stations. mSpList holds the stations already saved and mAddList collects new picks. Both
 * are the caller's lists and are changed in place, so the caller reads mAddList for the result.
 * Saved stations always show as selected and ignore taps. Other rows toggle their selected flag
 * and their membership in mAddList.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.AwsRegionRes;

import java.util.List;

/**
 * Description: 区域管理 - Adapter
 */

public class RegionAdapter extends CommonRvAdapter<AwsRegionRes.DataBeanX.RegionBean> {

    private List<AwsRegionRes.DataBeanX.RegionBean> mSpList;
    private List<AwsRegionRes.DataBeanX.RegionBean> mAddList;

    public RegionAdapter(Context context, List<AwsRegionRes.DataBeanX.RegionBean> spList,
                         List<AwsRegionRes.DataBeanX.RegionBean> addList) {
        super(context);
        mSpList = spList;
        mAddList = addList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_region, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AwsRegionRes.DataBeanX.RegionBean regionBean = mList.get(position);
        final RegionViewHolder viewHolder = (RegionViewHolder) holder;
        viewHolder.tvName.setText(regionBean.station_name);
        // A station shows as chosen if it was picked in this session or matches a saved one by
        // name.
        if (regionBean.selected || isLocalData(regionBean)) {
            viewHolder.ivState.setSelected(true);
        } else {
            viewHolder.ivState.setSelected(false);
        }

        // The divider is hidden only under the last row.
        if (position < mList.size() - 1) {
            viewHolder.itemLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemLine.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLocalData(regionBean)) {
                    // Deselecting takes the bean out of mAddList and clears its flag and icon
                    // state.
                    if (regionBean.selected) {
                        mAddList.remove(regionBean);
                        viewHolder.ivState.setSelected(false);
                        regionBean.selected = false;
                    } else {
                        // With 6 saved and 3 added the sum is 9, so one more may be added. At 10,
                        // a toast is shown and nothing changes.
                        if (mSpList.size() + mAddList.size() < 10) {
                            mAddList.add(regionBean);
                            viewHolder.ivState.setSelected(true);
                            regionBean.selected = true;
                        } else {
                            Toast.makeText(mContext, "最多增加10个站点", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Matches by station_name rather than by object, so a fresh bean from the server still counts
     * as saved when a saved bean has the same name. Runs a linear scan on every bind and click.
     */
    private boolean isLocalData(AwsRegionRes.DataBeanX.RegionBean regionBean) {
        for (int i = 0; i < mSpList.size(); i++) {
            if (mSpList.get(i).station_name.equals(regionBean.station_name)) {
                return true;
            }
        }
        return false;
    }

    class RegionViewHolder extends CommonRvAdapter.ViewHolder {

        public TextView tvName;
        public ImageView ivState;
        public View itemLine;

        public RegionViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivState = itemView.findViewById(R.id.iv_state);
            itemLine = itemView.findViewById(R.id.item_line);
        }
    }

}
