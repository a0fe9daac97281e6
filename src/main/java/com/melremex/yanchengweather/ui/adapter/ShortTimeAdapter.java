/*
 * Binds short-time forecast station entries (CPBean) into rows of item_short_time.
 * onCreateViewHolder inflates a row and caches its three text views, and onBindViewHolder copies
 * the station name, guide value and modify value of the entry at that position into them.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.ShortTimeRes;

public class ShortTimeAdapter extends CommonRvAdapter<ShortTimeRes.DataBeanX.DataBean.CPBean> {

    public ShortTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets this same holder, which is what lets onBindViewHolder cast without
        // checking.
        return new ShortTimeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_short_time, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShortTimeViewHolder h = (ShortTimeViewHolder) holder;
        ShortTimeRes.DataBeanX.DataBean.CPBean data = mList.get(position);
        h.tvName.setText(data.STATIONNAME);
        // tv_value1 shows GUIDEVALUE and tv_value2 shows MODIFYVALUE, following the lookups in the
        // holder constructor.
        h.tvGuideValue.setText(data.GUIDEVALUE);
        h.tvModifyValue.setText(data.MODIFYVALUE);
    }

    class ShortTimeViewHolder extends ViewHolder{
        public TextView tvName;
        public TextView tvGuideValue;
        public TextView tvModifyValue;

        public ShortTimeViewHolder(View view) {
            super(view);
            tvName=view.findViewById(R.id.tv_name);
            tvGuideValue=view.findViewById(R.id.tv_value1);
            tvModifyValue=view.findViewById(R.id.tv_value2);
        }
    }
}
