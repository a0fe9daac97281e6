/*
 * Grid of weather choices for feedback where at most one can be chosen: the chosen weather text is
 * kept in mWeather, each bind shows the check mark only on the row whose text matches it, and
 * getWeather hands the choice to the caller.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.HomeFeedbackInfo;

public class HomeFeedbackAdapter extends CommonRvAdapter<HomeFeedbackInfo> {
    /**
     * Null until the first tap, so no row is marked at first and getWeather returns null.
     */
    private String mWeather;//天气
    public HomeFeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeFeedbackViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_feedback,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeFeedbackViewHolder viewHolder = (HomeFeedbackViewHolder) holder;
        final HomeFeedbackInfo info = mList.get(position);
        Glide.with(mContext).load(info.resourceId).into(viewHolder.icon);
        viewHolder.tvWeather.setText(info.weather);
        // Matching is by text, so two rows with the same weather text would both be marked.
        if(info.weather.equals(mWeather)){//判断选择的天气状况
            viewHolder.select.setVisibility(View.VISIBLE);
        }else{
            viewHolder.select.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already chosen does nothing, so a choice can be changed
                // but not cleared, and a new choice redraws every row so the old mark disappears.
                if(!info.weather.equals(mWeather)){
                    mWeather = info.weather;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public String getWeather() {
        return mWeather;
    }

    class HomeFeedbackViewHolder extends CommonRvAdapter.ViewHolder{
        public ImageView icon;
        public ImageView select;//选中样式
        public TextView tvWeather;//天气
        public HomeFeedbackViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            select = itemView.findViewById(R.id.select);
            tvWeather = itemView.findViewById(R.id.tv_weather);
        }
    }
}
