/*
 * Fills one row per RefineForecastRes.DataBean with its time, weather name, temperature, humidity,
 * wind, hourly rain and cloud cover, each shown as the string it arrives as. Only the time is
 * reshaped. All other values go straight into their text views.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.RefineForecastRes;

/**
 * Description: 精细预报-Adapter
 */

public class RefineForecastAdapter extends CommonRvAdapter<RefineForecastRes.DataBean> {

    public RefineForecastAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefineForecastViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_refine_forecast, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RefineForecastViewHolder viewHolder = (RefineForecastViewHolder) holder;
        RefineForecastRes.DataBean dataBean = mList.get(position);
        // The time loses its first five and last three characters, and the rest is split on spaces
        // into two lines. For text of the form yyyy-MM-dd HH:mm:ss this gives MM-dd over HH:mm. A
        // value that is too short or has no space throws; the exception is caught and logged, and
        // the time view is left unchanged.
        try {
            String datetime = dataBean.datetime;
            String time = datetime.substring(5, datetime.length()-3);
            String[] split = time.split(" ");
            viewHolder.tvTime.setText(split[0] + "\n" + split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.tvWeather.setText(dataBean.weathername);
        viewHolder.tvTemp.setText(dataBean.temp);
        viewHolder.tvHumidity.setText(dataBean.humidity);
        // Wind direction and scale are stacked on two lines in one cell.
        viewHolder.tvWind.setText(dataBean.wind_dicrectname + "\n" +  dataBean.wind_scale);
        viewHolder.tvHoursRain.setText(dataBean.hours_rain);
        viewHolder.tvCloud.setText(dataBean.totalCloudCover);
    }

    /**
     * Looks up the seven cells of a row once, when the row view is created.
     */
    class RefineForecastViewHolder extends CommonRvAdapter.ViewHolder {

        public TextView tvTime;
        public TextView tvWeather;
        public TextView tvTemp;
        public TextView tvHumidity;
        public TextView tvWind;
        public TextView tvHoursRain;
        public TextView tvCloud;

        public RefineForecastViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvWeather = itemView.findViewById(R.id.tv_weather);
            tvTemp = itemView.findViewById(R.id.tv_temp);
            tvHumidity = itemView.findViewById(R.id.tv_humidity);
            tvWind = itemView.findViewById(R.id.tv_wind);
            tvHoursRain = itemView.findViewById(R.id.tv_hours_rain);
            tvCloud = itemView.findViewById(R.id.tv_cloud);
        }
    }
}
