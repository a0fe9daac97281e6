/*
 * Shows the saved regions as cards, plus one empty trailing entry that acts as the add button
 * while there are fewer than ten. A card with no station name shows the add icon and label. The
 * first named card is labelled as the local region, and later ones as deletable. Tapping a card
 * opens RegionActivity for the placeholder, or asks the hosting MainActivity to switch to that
 * region's page. Tapping the label on a later card removes it, saves the remaining real regions
 * through SPUtils, and rebinds the list.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.AwsRegionRes;
import com.melremex.yanchengweather.ui.activity.MainActivity;
import com.melremex.yanchengweather.ui.activity.RegionActivity;
import com.melremex.yanchengweather.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加区域
 */
public class AddRegionRvAdapter extends CommonRvAdapter<AwsRegionRes.DataBeanX.RegionBean> {

    public AddRegionRvAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddRegionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_region, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AwsRegionRes.DataBeanX.RegionBean item = mList.get(position);
        AddRegionViewHolder h = (AddRegionViewHolder) holder;
        // Only the placeholder that setData appends is expected to have an empty station_name; it
        // gets the add look.
        if (TextUtils.isEmpty(item.station_name)) {
            h.tvName.setVisibility(View.GONE);
            h.ivAdd.setVisibility(View.VISIBLE);
            h.tvLabel.setText(mContext.getText(R.string.add_region));
        } else {
            h.tvName.setVisibility(View.VISIBLE);
            h.tvName.setText(item.station_name);
            h.ivAdd.setVisibility(View.GONE);
            // The first named entry gets the local label, and in the label listener below it
            // switches pages instead of being deleted.
            if (position == 0) {
                h.tvLabel.setText(mContext.getText(R.string.local_region));
            } else {
                h.tvLabel.setText(mContext.getText(R.string.delete_region));
            }
        }
        //点击进入市县
        h.flTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches rely on the entry's obtid: the placeholder has none and leads to
                // region selection. Otherwise mContext must be a MainActivity, because it is cast.
                if (TextUtils.isEmpty(item.obtid)) {
                    Intent intent = new Intent(mContext, RegionActivity.class);
                    mContext.startActivity(intent);
                } else {
                    ((MainActivity) mContext).setmCurrentPage(item.obtid);
                }
            }
        });
        //点击+号或者删除
        h.tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(item.obtid)) {
                    Intent intent = new Intent(mContext, RegionActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (position == 0) {
                        ((MainActivity) mContext).setmCurrentPage(item.obtid);
                    } else {
                        // position is the one captured when this row was bound, and removeRegion
                        // rebuilds the whole list through setData.
                        removeRegion(position);
                    }
                }
            }
        });
    }

    @Override
    public void setData(List<AwsRegionRes.DataBeanX.RegionBean> list) {
        if (list.size() < 10) {
            list.add(new AwsRegionRes.DataBeanX.RegionBean());
        }
        super.setData(list);
    }

    //删除区域
    private void removeRegion(int position) {
        // After removal, only entries that have both station_name and obtid are kept, which drops
        // the placeholder before saving. For example, 4 regions plus the placeholder, with index 2
        // deleted, saves 3 regions and shows 4 items once setData appends a new placeholder.
        mList.remove(position);
        List<AwsRegionRes.DataBeanX.RegionBean> data = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            AwsRegionRes.DataBeanX.RegionBean item = mList.get(i);
            if (!TextUtils.isEmpty(item.station_name) && !TextUtils.isEmpty(item.obtid)) {
                data.add(item);
            }
        }
        SPUtils.saveRegionToSP(mContext, data);
        setData(data);
    }


    /**
     * Holds the four views of item_add_region that onBindViewHolder toggles and labels.
     */
    class AddRegionViewHolder extends ViewHolder {
        public FrameLayout flTop;
        public TextView tvName;
        public ImageView ivAdd;
        public TextView tvLabel;

        public AddRegionViewHolder(View itemView) {
            super(itemView);
            flTop = itemView.findViewById(R.id.fl_top);
            tvName = itemView.findViewById(R.id.tv_name);
            ivAdd = itemView.findViewById(R.id.iv_add);
            tvLabel = itemView.findViewById(R.id.tv_label);
        }
    }

}
