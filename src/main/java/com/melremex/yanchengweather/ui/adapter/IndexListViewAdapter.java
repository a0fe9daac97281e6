/*
 * Binds a list of HomeDataBean entries to ListView rows, each inflated from item_index_content and
 * showing a seven-day forecast block and a 24-hour block. setData copies the caller's entries into
 * the adapter's own list, and getView takes the entry at a position and hands its seven-day list
 * and its hourly list to a per-row ViewHolder kept in the view's tag. The holder stores each list
 * in a field and redraws its part of the row at once: its setData runs updateView and setTodayData
 * runs updatetodayView. Because row views are recycled, a holder keeps whatever its last row set
 * in any part that the current entry leaves unset.
 */
package com.melremex.yanchengweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.Forecast24HourRes;
import com.melremex.yanchengweather.data.HomeDataBean;
import com.melremex.yanchengweather.data.HomeDataRes;
import com.melremex.yanchengweather.utils.AssetsUtils;
import com.melremex.yanchengweather.view.LineChartViewDouble;
import com.melremex.yanchengweather.view.today24.IndexHorizontalScrollView;
import com.melremex.yanchengweather.view.today24.Today24HourView;

import java.util.ArrayList;
import java.util.List;

public class IndexListViewAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and, inside the holder, passed to Glide and AssetsUtils when loading
     * the forecast icons.
     */
    private Context mContext;
    /**
     * Owned by the adapter and created empty, so getCount is 0 before the first setData; it is
     * cleared and refilled but never replaced.
     */
    private List<HomeDataBean> mList;

    public IndexListViewAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * A null argument keeps the current entries, while an empty list clears them. The entries are
     * copied, so later changes to the caller's list don't reach the adapter. This method does not
     * notify the ListView itself.
     */
    public void setData(List<HomeDataBean> data){
        if (data != null){
            mList.clear();
            mList.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular entry across setData calls.
        return position;
    }

    /**
     * Fills one row for the entry at position, which must lie between 0 and getCount() minus one.
     * A new view is inflated only when the ListView offers none to reuse, and its holder is stored
     * as the view's tag so the widget lookups happen once per inflated view.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // attachToRoot is false because the ListView adds the returned view to itself; the
            // parent is still passed so the layout's own parameters apply.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_index_content, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HomeDataBean bean = mList.get(position);
        // The seven-day block is refreshed only when indexData is present and its list is
        // non-empty. updateView then also requires seven entries, so a list of one to six entries
        // stores the list but draws nothing.
        if (bean.indexData != null){
            if (bean.indexData.sevenDayForcast != null &&bean.indexData.sevenDayForcast.size() > 0){
                holder.setData(bean.indexData.sevenDayForcast);
            }
        }
        // The update time label and the hourly section are set only when both forecast24Hour and
        // its data list are non-null. updateTime is concatenated with an empty string, so a null
        // updateTime shows "null".
        if (bean.forecast24Hour != null&&bean.forecast24Hour.data != null ){
            holder.tv_time_update.setText(bean.forecast24Hour.updateTime+"");
            holder.setTodayData(bean.forecast24Hour.data);
        }
        return view;
    }

    private void layoutSevenDay() {

    }

    /**
     * Keeps direct references to a row's widgets plus the last lists given to it. The widgets
     * numbered 1 to 7 show list entries 0 to 6 in order.
     */
    private class ViewHolder {

        /**
         * The update-time label, plus the labels that show the highest and lowest hourly
         * temperature computed in updatetodayView.
         */
        TextView tv_time_update, max,min;
        private TextView weaDaysForecastWeek1;
        private TextView weaDaysForecastWeek2;
        private TextView weaDaysForecastWeek3;
        private TextView weaDaysForecastWeek4;
        private TextView weaDaysForecastWeek5;
        private TextView weaDaysForecastWeek6;
        private TextView weaDaysForecastWeek7;
        private TextView weaDaysForecastDay1;
        private TextView weaDaysForecastDay2;
        private TextView weaDaysForecastDay3;
        private TextView weaDaysForecastDay4;
        private TextView weaDaysForecastDay5;
        private TextView weaDaysForecastDay6;
        private TextView weaDaysForecastDay7;
        private TextView weaDaysForecastWeatherDayTv1;
        private TextView weaDaysForecastWeatherDayTv2;
        private TextView weaDaysForecastWeatherDayTv3;
        private TextView weaDaysForecastWeatherDayTv4;
        private TextView weaDaysForecastWeatherDayTv5;
        private TextView weaDaysForecastWeatherDayTv6;
        private TextView weaDaysForecastWeatherDayTv7;
        private ImageView weaDaysForecastWeatherDayIv1;
        private ImageView weaDaysForecastWeatherDayIv2;
        private ImageView weaDaysForecastWeatherDayIv3;
        private ImageView weaDaysForecastWeatherDayIv4;
        private ImageView weaDaysForecastWeatherDayIv5;
        private ImageView weaDaysForecastWeatherDayIv6;
        private ImageView weaDaysForecastWeatherDayIv7;
        private LineChartViewDouble lineChar;
        private ImageView weaDaysForecastWeatherNightIv1;
        private ImageView weaDaysForecastWeatherNightIv2;
        private ImageView weaDaysForecastWeatherNightIv3;
        private ImageView weaDaysForecastWeatherNightIv4;
        private ImageView weaDaysForecastWeatherNightIv5;
        private ImageView weaDaysForecastWeatherNightIv6;
        private ImageView weaDaysForecastWeatherNightIv7;
        private TextView weaDaysForecastWeatherNightTv1;
        private TextView weaDaysForecastWeatherNightTv2;
        private TextView weaDaysForecastWeatherNightTv3;
        private TextView weaDaysForecastWeatherNightTv4;
        private TextView weaDaysForecastWeatherNightTv5;
        private TextView weaDaysForecastWeatherNightTv6;
        private TextView weaDaysForecastWeatherNightTv7;
        private TextView weaDaysForecastWindDirectionTv1;
        private TextView weaDaysForecastWindDirectionTv2;
        private TextView weaDaysForecastWindDirectionTv3;
        private TextView weaDaysForecastWindDirectionTv4;
        private TextView weaDaysForecastWindDirectionTv5;
        private TextView weaDaysForecastWindDirectionTv6;
        private TextView weaDaysForecastWindDirectionTv7;
        private TextView weaDaysForecastWindPowerTv1;
        private TextView weaDaysForecastWindPowerTv2;
        private TextView weaDaysForecastWindPowerTv3;
        private TextView weaDaysForecastWindPowerTv4;
        private TextView weaDaysForecastWindPowerTv5;
        private TextView weaDaysForecastWindPowerTv6;
        private TextView weaDaysForecastWindPowerTv7;
        private Today24HourView today24HourView;
        private IndexHorizontalScrollView hs;
        /**
         * The last hourly list given through setTodayData; updatetodayView reads it.
         */
        private List<Forecast24HourRes.DataBeanX.DataBean> todayData;

        public ViewHolder(View view) {
            findViews(view);
        }

        /**
         * Looks up every widget by id once, when the holder is created for a newly inflated view.
         * Each id must exist in item_index_content, because the fields are used later without null
         * checks.
         */
        private void findViews(View view) {
            weaDaysForecastWeek1 = view.findViewById(R.id.wea_days_forecast_week1);
            weaDaysForecastWeek2 = view.findViewById(R.id.wea_days_forecast_week2);
            weaDaysForecastWeek3 = view.findViewById(R.id.wea_days_forecast_week3);
            weaDaysForecastWeek4 = view.findViewById(R.id.wea_days_forecast_week4);
            weaDaysForecastWeek5 = view.findViewById(R.id.wea_days_forecast_week5);
            weaDaysForecastWeek6 = view.findViewById(R.id.wea_days_forecast_week6);
            weaDaysForecastWeek7 = view.findViewById(R.id.wea_days_forecast_week7);
            weaDaysForecastDay1 = view.findViewById(R.id.wea_days_forecast_day1);
            weaDaysForecastDay2 = view.findViewById(R.id.wea_days_forecast_day2);
            weaDaysForecastDay3 = view.findViewById(R.id.wea_days_forecast_day3);
            weaDaysForecastDay4 = view.findViewById(R.id.wea_days_forecast_day4);
            weaDaysForecastDay5 = view.findViewById(R.id.wea_days_forecast_day5);
            weaDaysForecastDay6 = view.findViewById(R.id.wea_days_forecast_day6);
            weaDaysForecastDay7 = view.findViewById(R.id.wea_days_forecast_day7);
            weaDaysForecastWeatherDayTv1 = view.findViewById(R.id.wea_days_forecast_weather_day_tv1);
            weaDaysForecastWeatherDayTv2 = view.findViewById(R.id.wea_days_forecast_weather_day_tv2);
            weaDaysForecastWeatherDayTv3 = view.findViewById(R.id.wea_days_forecast_weather_day_tv3);
            weaDaysForecastWeatherDayTv4 = view.findViewById(R.id.wea_days_forecast_weather_day_tv4);
            weaDaysForecastWeatherDayTv5 = view.findViewById(R.id.wea_days_forecast_weather_day_tv5);
            weaDaysForecastWeatherDayTv6 = view.findViewById(R.id.wea_days_forecast_weather_day_tv6);
            weaDaysForecastWeatherDayTv7 = view.findViewById(R.id.wea_days_forecast_weather_day_tv7);
            weaDaysForecastWeatherDayIv1 = view.findViewById(R.id.wea_days_forecast_weather_day_iv1);
            weaDaysForecastWeatherDayIv2 = view.findViewById(R.id.wea_days_forecast_weather_day_iv2);
            weaDaysForecastWeatherDayIv3 = view.findViewById(R.id.wea_days_forecast_weather_day_iv3);
            weaDaysForecastWeatherDayIv4 = view.findViewById(R.id.wea_days_forecast_weather_day_iv4);
            weaDaysForecastWeatherDayIv5 = view.findViewById(R.id.wea_days_forecast_weather_day_iv5);
            weaDaysForecastWeatherDayIv6 = view.findViewById(R.id.wea_days_forecast_weather_day_iv6);
            weaDaysForecastWeatherDayIv7 = view.findViewById(R.id.wea_days_forecast_weather_day_iv7);
            lineChar = view.findViewById(R.id.line_char);
            weaDaysForecastWeatherNightIv1 = view.findViewById(R.id.wea_days_forecast_weather_night_iv1);
            weaDaysForecastWeatherNightIv2 = view.findViewById(R.id.wea_days_forecast_weather_night_iv2);
            weaDaysForecastWeatherNightIv3 = view.findViewById(R.id.wea_days_forecast_weather_night_iv3);
            weaDaysForecastWeatherNightIv4 = view.findViewById(R.id.wea_days_forecast_weather_night_iv4);
            weaDaysForecastWeatherNightIv5 = view.findViewById(R.id.wea_days_forecast_weather_night_iv5);
            weaDaysForecastWeatherNightIv6 = view.findViewById(R.id.wea_days_forecast_weather_night_iv6);
            weaDaysForecastWeatherNightIv7 = view.findViewById(R.id.wea_days_forecast_weather_night_iv7);
            weaDaysForecastWeatherNightTv1 = view.findViewById(R.id.wea_days_forecast_weather_night_tv1);
            weaDaysForecastWeatherNightTv2 = view.findViewById(R.id.wea_days_forecast_weather_night_tv2);
            weaDaysForecastWeatherNightTv3 = view.findViewById(R.id.wea_days_forecast_weather_night_tv3);
            weaDaysForecastWeatherNightTv4 = view.findViewById(R.id.wea_days_forecast_weather_night_tv4);
            weaDaysForecastWeatherNightTv5 = view.findViewById(R.id.wea_days_forecast_weather_night_tv5);
            weaDaysForecastWeatherNightTv6 = view.findViewById(R.id.wea_days_forecast_weather_night_tv6);
            weaDaysForecastWeatherNightTv7 = view.findViewById(R.id.wea_days_forecast_weather_night_tv7);
            weaDaysForecastWindDirectionTv1 = view.findViewById(R.id.wea_days_forecast_wind_direction_tv1);
            weaDaysForecastWindDirectionTv2 = view.findViewById(R.id.wea_days_forecast_wind_direction_tv2);
            weaDaysForecastWindDirectionTv3 = view.findViewById(R.id.wea_days_forecast_wind_direction_tv3);
            weaDaysForecastWindDirectionTv4 = view.findViewById(R.id.wea_days_forecast_wind_direction_tv4);
            weaDaysForecastWindDirectionTv5 = view.findViewById(R.id.wea_days_forecast_wind_direction_tv5);
            weaDaysForecastWindDirectionTv6 = view.findViewById(R.id.wea_days_forecast_wind_direction_tv6);
            weaDaysForecastWindDirectionTv7 = view.findViewById(R.id.wea_days_forecast_wind_direction_tv7);
            weaDaysForecastWindPowerTv1 = view.findViewById(R.id.wea_days_forecast_wind_power_tv1);
            weaDaysForecastWindPowerTv2 = view.findViewById(R.id.wea_days_forecast_wind_power_tv2);
            weaDaysForecastWindPowerTv3 = view.findViewById(R.id.wea_days_forecast_wind_power_tv3);
            weaDaysForecastWindPowerTv4 = view.findViewById(R.id.wea_days_forecast_wind_power_tv4);
            weaDaysForecastWindPowerTv5 = view.findViewById(R.id.wea_days_forecast_wind_power_tv5);
            weaDaysForecastWindPowerTv6 = view.findViewById(R.id.wea_days_forecast_wind_power_tv6);
            weaDaysForecastWindPowerTv7 = view.findViewById(R.id.wea_days_forecast_wind_power_tv7);
            today24HourView = view.findViewById(R.id.today24HourView);
            hs = view.findViewById(R.id.hs);
            // Links the horizontal scroll view to the 24-hour view. This needs both lookups above
            // to have run first, so it must stay after them.
            hs.setToday24HourView(today24HourView);

            tv_time_update = view.findViewById(R.id.tv_time_update);
            max = view.findViewById(R.id.max);
            min = view.findViewById(R.id.min);
        }

        /**
         * The last seven-day list given through setData; kept in a field so updateView can read
         * it.
         */
        private List<HomeDataRes.IndexData.SevenDayForcastBean> data;

        /**
         * Stores the list and redraws the seven-day block at once. A list that fails updateView's
         * checks is still stored, but nothing changes on screen.
         */
        public void setData(List<HomeDataRes.IndexData.SevenDayForcastBean> data){
            this.data = data;
            updateView();
        }

        /**
         * Stores the hourly list and redraws the 24-hour block at once.
         */
        public void setTodayData(List<Forecast24HourRes.DataBeanX.DataBean> data){
            this.todayData = data;
            updatetodayView();
        }

        public  void updateView(){
            // A null list, or one of fewer than seven days, draws nothing and leaves the previous
            // contents on screen.
            if (data == null || data.size() < 7){
                return;
            }
            // From here on, indices 0 to 6 are read directly, which the check above allows. Each
            // entry's week, day, wheather, wd and ws are used as display text, and
            // wheather must be non-null for the contains and split calls.
            weaDaysForecastWeek1.setText(data.get(0).week);
            weaDaysForecastWeek2.setText(data.get(1).week);
            weaDaysForecastWeek3.setText(data.get(2).week);
            weaDaysForecastWeek4.setText(data.get(3).week);
            weaDaysForecastWeek5.setText(data.get(4).week);
            weaDaysForecastWeek6.setText(data.get(5).week);
            weaDaysForecastWeek7.setText(data.get(6).week);
            weaDaysForecastDay1.setText(data.get(0).day);
            weaDaysForecastDay2.setText(data.get(1).day);
            weaDaysForecastDay3.setText(data.get(2).day);
            weaDaysForecastDay4.setText(data.get(3).day);
            weaDaysForecastDay5.setText(data.get(4).day);
            weaDaysForecastDay6.setText(data.get(5).day);
            weaDaysForecastDay7.setText(data.get(6).day);
            // The daytime label takes the text before the first separator character. For example,
            // a value made of A, the separator, then B shows A. A value without the separator
            // shows unchanged, both here and in the matching night label below.
            weaDaysForecastWeatherDayTv1.setText(data.get(0).wheather.contains("转") ? data.get(0).wheather.split("转")[0] : data.get(0).wheather);
            weaDaysForecastWeatherDayTv2.setText(data.get(1).wheather.contains("转") ? data.get(1).wheather.split("转")[0] : data.get(1).wheather);
            weaDaysForecastWeatherDayTv3.setText(data.get(2).wheather.contains("转") ? data.get(2).wheather.split("转")[0] : data.get(2).wheather);
            weaDaysForecastWeatherDayTv4.setText(data.get(3).wheather.contains("转") ? data.get(3).wheather.split("转")[0] : data.get(3).wheather);
            weaDaysForecastWeatherDayTv5.setText(data.get(4).wheather.contains("转") ? data.get(4).wheather.split("转")[0] : data.get(4).wheather);
            weaDaysForecastWeatherDayTv6.setText(data.get(5).wheather.contains("转") ? data.get(5).wheather.split("转")[0] : data.get(5).wheather);
            weaDaysForecastWeatherDayTv7.setText(data.get(6).wheather.contains("转") ? data.get(6).wheather.split("转")[0] : data.get(6).wheather);
            // 设置7天的图片
            Glide.with(mContext).load(AssetsUtils.getDayImageFile(mContext, data.get(0).wheather1)).into(weaDaysForecastWeatherDayIv1);
            // Day icons are chosen from each entry's wheather1 value through
            // AssetsUtils.getDayImageFile, and each is loaded into the icon in the same slot.
            Glide.with(mContext).load(AssetsUtils.getDayImageFile(mContext,data.get(1).wheather1)).into(weaDaysForecastWeatherDayIv2);
            Glide.with(mContext).load(AssetsUtils.getDayImageFile(mContext,data.get(2).wheather1)).into(weaDaysForecastWeatherDayIv3);
            Glide.with(mContext).load(AssetsUtils.getDayImageFile(mContext,data.get(3).wheather1)).into(weaDaysForecastWeatherDayIv4);
            Glide.with(mContext).load(AssetsUtils.getDayImageFile(mContext,data.get(4).wheather1)).into(weaDaysForecastWeatherDayIv5);
            Glide.with(mContext).load(AssetsUtils.getDayImageFile(mContext,data.get(5).wheather1)).into(weaDaysForecastWeatherDayIv6);
            Glide.with(mContext).load(AssetsUtils.getDayImageFile(mContext,data.get(6).wheather1)).into(weaDaysForecastWeatherDayIv7);


            // Both arrays are fixed at seven entries, so the chart always receives seven values. A
            // list longer than seven overflows the array inside the loop.
            int[] tempDay = new int[7];
            int[] tempNight = new int[7];
            // Entry i fills column i of both arrays: its maxt goes to the day line and its mint to
            // the night line. For example, maxt 20 and mint 12 at entry 0 become the first point
            // of each line.
            for (int i = 0; i < data.size(); i++) {
                tempDay[i] = data.get(i).maxt;
                tempNight[i] = data.get(i).mint;
            }
            // The chart gets both arrays and is then invalidated. Without the invalidate call, the
            // chart could keep showing the previous values until something else caused a redraw.
            lineChar.setTempDay(tempDay);
            lineChar.setTempNight(tempNight);
            lineChar.invalidate();



            // Night icons mirror the day icons, using each entry's wheather2 value with
            // AssetsUtils.getNightImageFile.
            Glide.with(mContext).load(AssetsUtils.getNightImageFile(mContext,data.get(0).wheather2)).into(weaDaysForecastWeatherNightIv1);
            Glide.with(mContext).load(AssetsUtils.getNightImageFile(mContext,data.get(1).wheather2)).into(weaDaysForecastWeatherNightIv2);
            Glide.with(mContext).load(AssetsUtils.getNightImageFile(mContext,data.get(2).wheather2)).into(weaDaysForecastWeatherNightIv3);
            Glide.with(mContext).load(AssetsUtils.getNightImageFile(mContext,data.get(3).wheather2)).into(weaDaysForecastWeatherNightIv4);
            Glide.with(mContext).load(AssetsUtils.getNightImageFile(mContext,data.get(4).wheather2)).into(weaDaysForecastWeatherNightIv5);
            Glide.with(mContext).load(AssetsUtils.getNightImageFile(mContext,data.get(5).wheather2)).into(weaDaysForecastWeatherNightIv6);
            Glide.with(mContext).load(AssetsUtils.getNightImageFile(mContext,data.get(6).wheather2)).into(weaDaysForecastWeatherNightIv7);
            // The night label takes the piece after the first separator. The value made of A, the
            // separator, then B therefore shows B here, while A goes to the day label above.
            weaDaysForecastWeatherNightTv1.setText(data.get(0).wheather.contains("转")?data.get(0).wheather.split("转")[1]:data.get(0).wheather);
            weaDaysForecastWeatherNightTv2.setText(data.get(1).wheather.contains("转")?data.get(1).wheather.split("转")[1]:data.get(1).wheather);
            weaDaysForecastWeatherNightTv3.setText(data.get(2).wheather.contains("转")?data.get(2).wheather.split("转")[1]:data.get(2).wheather);
            weaDaysForecastWeatherNightTv4.setText(data.get(3).wheather.contains("转")?data.get(3).wheather.split("转")[1]:data.get(3).wheather);
            weaDaysForecastWeatherNightTv5.setText(data.get(4).wheather.contains("转")?data.get(4).wheather.split("转")[1]:data.get(4).wheather);
            weaDaysForecastWeatherNightTv6.setText(data.get(5).wheather.contains("转")?data.get(5).wheather.split("转")[1]:data.get(5).wheather);
            weaDaysForecastWeatherNightTv7.setText(data.get(6).wheather.contains("转")?data.get(6).wheather.split("转")[1]:data.get(6).wheather);
            // Wind direction (wd) and wind strength (ws) are shown as given, one entry per slot.
            weaDaysForecastWindDirectionTv1.setText(data.get(0).wd);
            weaDaysForecastWindDirectionTv2.setText(data.get(1).wd);
            weaDaysForecastWindDirectionTv3.setText(data.get(2).wd);
            weaDaysForecastWindDirectionTv4.setText(data.get(3).wd);
            weaDaysForecastWindDirectionTv5.setText(data.get(4).wd);
            weaDaysForecastWindDirectionTv6.setText(data.get(5).wd);
            weaDaysForecastWindDirectionTv7.setText(data.get(6).wd);
            weaDaysForecastWindPowerTv1.setText(data.get(0).ws);
            weaDaysForecastWindPowerTv2.setText(data.get(1).ws);
            weaDaysForecastWindPowerTv3.setText(data.get(2).ws);
            weaDaysForecastWindPowerTv4.setText(data.get(3).ws);
            weaDaysForecastWindPowerTv5.setText(data.get(4).ws);
            weaDaysForecastWindPowerTv6.setText(data.get(5).ws);
            weaDaysForecastWindPowerTv7.setText(data.get(6).ws);
        }

        /**
         * Fills the 24-hour block and the max and min labels from todayData. A null list returns
         * at once and leaves the previous row's values on screen.
         */
        public void updatetodayView(){
            if (todayData == null){
                return;
            }
            // The hour view receives the whole list before the extremes are computed; the scan
            // below only drives the two labels.
            today24HourView.initHourItems(todayData);
            // Both start at zero. With an empty list the loop never runs, so both labels show 0.
            double maxt = 0,mint = 0;
            for (int i = 0; i < todayData.size(); i++) {
                // The first element seeds both extremes, so a list whose readings are all below
                // zero still gives correct values. For example, readings "5.5", "8.2" and "3.9"
                // end with maxt 8.2 and mint 3.9.
                if (i == 0){
                    // Each getT value must parse as a double. A value that cannot be parsed throws
                    // NumberFormatException, which leaves this method and, through setTodayData,
                    // leaves getView as well.
                    maxt = Double.parseDouble(todayData.get(i).getT());
                    mint = Double.parseDouble(todayData.get(i).getT());
                }
                if (i > 0 && Double.parseDouble(todayData.get(i).getT()) > maxt){
                    maxt = Double.parseDouble(todayData.get(i).getT());
                }
                if (i > 0 && Double.parseDouble(todayData.get(i).getT()) < mint){
                    mint = Double.parseDouble(todayData.get(i).getT());
                }
            }
            // The cast truncates toward zero before the number becomes text. A maximum of 8.2
            // shows as "8", and a minimum of -3.6 shows as "-3".
            max.setText((int) maxt+"");
            min.setText((int) mint+"");
        }
    }
}
