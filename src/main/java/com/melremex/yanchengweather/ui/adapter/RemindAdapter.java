/*
 * Shows one row per warning push record, with its weather, city, station, measured value,
 * threshold and creation time. Every field except the time is set straight from the record.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.RemindRes;

/**
 * Description: 预警推送 - Adapter
 */

public class RemindAdapter extends CommonRvAdapter<RemindRes.DataBean> {

    public RemindAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RemindViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_remind, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RemindRes.DataBean data = mList.get(position);
        RemindViewHolder viewHolder = (RemindViewHolder) holder;
        viewHolder.tvWeather.setText(data.weather);
        viewHolder.tvCityName.setText(data.cityName);
        viewHolder.tvStationName.setText(data.stationName);
        // Value and threshold are shown as received, with no comparison made here.
        viewHolder.tvValue.setText(data.value);
        viewHolder.tvThreshold.setText(data.threshold);
        // The time loses its first five and last three characters and is split on spaces into two
        // lines, so text like yyyy-MM-dd HH:mm:ss becomes MM-dd above HH:mm. If the value is too
        // short or has no space, the exception is caught and logged and the time view is left as
        // it was.
        try {
            String createtime = data.createtime;
            String time = createtime.substring(5, createtime.length()-3);
            String[] split = time.split(" ");
            viewHolder.tvCreatetime.setText(split[0] + "\n" + split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the six text views of a row, looked up once per created row view.
     */
    class RemindViewHolder extends CommonRvAdapter.ViewHolder {

        public TextView tvWeather;
        public TextView tvCityName;
        public TextView tvStationName;
        public TextView tvValue;
        public TextView tvThreshold;
        public TextView tvCreatetime;

        public RemindViewHolder(View itemView) {
            super(itemView);
            tvWeather = itemView.findViewById(R.id.tv_weather);
            tvCityName = itemView.findViewById(R.id.tv_cityName);
            tvStationName = itemView.findViewById(R.id.tv_stationName);
            tvValue = itemView.findViewById(R.id.tv_value);
            tvThreshold = itemView.findViewById(R.id.tv_threshold);
            tvCreatetime = itemView.findViewById(R.id.tv_createtime);
        }
    }

}
