/*
 * Shows a seven-day forecast for one of eight selectable sites. initView binds the views, reads
 * the starting region from the tv_current_region label, converts it with StringUtils.regionToSite
 * and fetches; choosing a region in the picker relabels and fetches again. getDataFromNet sends
 * the request through the HttpService singleton, shows a progress indicator while it runs, and
 * passes the list on only when result is 200 with at least seven entries. updateView then writes
 * each day's texts, loads its day and night icons with Glide, and gives the max and min
 * temperatures to the line chart. initView reads the inherited inflate field, so the layout must
 * already be inflated when it runs.
 */
package com.melremex.yanchengweather.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.data.WeekWeatherRes;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.CallBack;
import com.melremex.yanchengweather.ui.base.BaseFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.AssetsUtils;
import com.melremex.yanchengweather.utils.StringUtils;
import com.melremex.yanchengweather.view.LineChartViewDouble;

import java.util.ArrayList;
import java.util.List;

public class WeekWeatherFragment extends BaseFragment {

    /**
     * Chart that draws the daily maximum and minimum curves; updateView gives it two seven-element
     * arrays and then asks it to redraw.
     */
    private LineChartViewDouble lineChar;

    //textview
    private TextView weaDaysForecastWeek1;
    /**
     * Each group below has seven views: number n shows entry n-1 of the response list in
     * updateView, and findViews binds them all from the inflated layout.
     */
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
    //image
    private ImageView weaDaysForecastWeatherDayIv1;
    private ImageView weaDaysForecastWeatherDayIv2;
    private ImageView weaDaysForecastWeatherDayIv3;
    private ImageView weaDaysForecastWeatherDayIv4;
    private ImageView weaDaysForecastWeatherDayIv5;
    private ImageView weaDaysForecastWeatherDayIv6;
    private ImageView weaDaysForecastWeatherDayIv7;
    //textview
    private TextView weaDaysForecastWeatherNightTv1;
    private TextView weaDaysForecastWeatherNightTv2;
    private TextView weaDaysForecastWeatherNightTv3;
    private TextView weaDaysForecastWeatherNightTv4;
    private TextView weaDaysForecastWeatherNightTv5;
    private TextView weaDaysForecastWeatherNightTv6;
    private TextView weaDaysForecastWeatherNightTv7;
    //image
    private ImageView weaDaysForecastWeatherNightIv1;
    private ImageView weaDaysForecastWeatherNightIv2;
    private ImageView weaDaysForecastWeatherNightIv3;
    private ImageView weaDaysForecastWeatherNightIv4;
    private ImageView weaDaysForecastWeatherNightIv5;
    private ImageView weaDaysForecastWeatherNightIv6;
    private ImageView weaDaysForecastWeatherNightIv7;
    //textview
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

    /**
     * Created at the start of initView; the request callbacks use it to show and hide the progress
     * indicator, so a fetch must not start before it is assigned.
     */
    private UIHelper uiHelper;


    /**
     * Looks up every view by id in the inherited inflate view. It must run before any response
     * arrives, because updateView calls setText and into on these fields without null checks.
     */
    private void findViews() {
        weaDaysForecastWeek1 = inflate.findViewById(R.id.wea_days_forecast_week1);
        weaDaysForecastWeek2 = inflate.findViewById(R.id.wea_days_forecast_week2);
        weaDaysForecastWeek3 = inflate.findViewById(R.id.wea_days_forecast_week3);
        weaDaysForecastWeek4 = inflate.findViewById(R.id.wea_days_forecast_week4);
        weaDaysForecastWeek5 = inflate.findViewById(R.id.wea_days_forecast_week5);
        weaDaysForecastWeek6 = inflate.findViewById(R.id.wea_days_forecast_week6);
        weaDaysForecastWeek7 = inflate.findViewById(R.id.wea_days_forecast_week7);

        weaDaysForecastDay1 = inflate.findViewById(R.id.wea_days_forecast_day1);
        weaDaysForecastDay2 = inflate.findViewById(R.id.wea_days_forecast_day2);
        weaDaysForecastDay3 = inflate.findViewById(R.id.wea_days_forecast_day3);
        weaDaysForecastDay4 = inflate.findViewById(R.id.wea_days_forecast_day4);
        weaDaysForecastDay5 = inflate.findViewById(R.id.wea_days_forecast_day5);
        weaDaysForecastDay6 = inflate.findViewById(R.id.wea_days_forecast_day6);
        weaDaysForecastDay7 = inflate.findViewById(R.id.wea_days_forecast_day7);
        // Day
        weaDaysForecastWeatherDayTv1 = inflate.findViewById(R.id.wea_days_forecast_weather_day_tv1);
        weaDaysForecastWeatherDayTv2 = inflate.findViewById(R.id.wea_days_forecast_weather_day_tv2);
        weaDaysForecastWeatherDayTv3 = inflate.findViewById(R.id.wea_days_forecast_weather_day_tv3);
        weaDaysForecastWeatherDayTv4 = inflate.findViewById(R.id.wea_days_forecast_weather_day_tv4);
        weaDaysForecastWeatherDayTv5 = inflate.findViewById(R.id.wea_days_forecast_weather_day_tv5);
        weaDaysForecastWeatherDayTv6 = inflate.findViewById(R.id.wea_days_forecast_weather_day_tv6);
        weaDaysForecastWeatherDayTv7 = inflate.findViewById(R.id.wea_days_forecast_weather_day_tv7);
        //day image
        weaDaysForecastWeatherDayIv1 = inflate.findViewById(R.id.wea_days_forecast_weather_day_iv1);
        weaDaysForecastWeatherDayIv2 = inflate.findViewById(R.id.wea_days_forecast_weather_day_iv2);
        weaDaysForecastWeatherDayIv3 = inflate.findViewById(R.id.wea_days_forecast_weather_day_iv3);
        weaDaysForecastWeatherDayIv4 = inflate.findViewById(R.id.wea_days_forecast_weather_day_iv4);
        weaDaysForecastWeatherDayIv5 = inflate.findViewById(R.id.wea_days_forecast_weather_day_iv5);
        weaDaysForecastWeatherDayIv6 = inflate.findViewById(R.id.wea_days_forecast_weather_day_iv6);
        weaDaysForecastWeatherDayIv7 = inflate.findViewById(R.id.wea_days_forecast_weather_day_iv7);
        //晚上
        lineChar = inflate.findViewById(R.id.line_char);
        weaDaysForecastWeatherNightIv1 = inflate.findViewById(R.id.wea_days_forecast_weather_night_iv1);
        weaDaysForecastWeatherNightIv2 = inflate.findViewById(R.id.wea_days_forecast_weather_night_iv2);
        weaDaysForecastWeatherNightIv3 = inflate.findViewById(R.id.wea_days_forecast_weather_night_iv3);
        weaDaysForecastWeatherNightIv4 = inflate.findViewById(R.id.wea_days_forecast_weather_night_iv4);
        weaDaysForecastWeatherNightIv5 = inflate.findViewById(R.id.wea_days_forecast_weather_night_iv5);
        weaDaysForecastWeatherNightIv6 = inflate.findViewById(R.id.wea_days_forecast_weather_night_iv6);
        weaDaysForecastWeatherNightIv7 = inflate.findViewById(R.id.wea_days_forecast_weather_night_iv7);

        weaDaysForecastWeatherNightTv1 = inflate.findViewById(R.id.wea_days_forecast_weather_night_tv1);
        weaDaysForecastWeatherNightTv2 = inflate.findViewById(R.id.wea_days_forecast_weather_night_tv2);
        weaDaysForecastWeatherNightTv3 = inflate.findViewById(R.id.wea_days_forecast_weather_night_tv3);
        weaDaysForecastWeatherNightTv4 = inflate.findViewById(R.id.wea_days_forecast_weather_night_tv4);
        weaDaysForecastWeatherNightTv5 = inflate.findViewById(R.id.wea_days_forecast_weather_night_tv5);
        weaDaysForecastWeatherNightTv6 = inflate.findViewById(R.id.wea_days_forecast_weather_night_tv6);
        weaDaysForecastWeatherNightTv7 = inflate.findViewById(R.id.wea_days_forecast_weather_night_tv7);

        weaDaysForecastWindDirectionTv1 = inflate.findViewById(R.id.wea_days_forecast_wind_direction_tv1);
        weaDaysForecastWindDirectionTv2 = inflate.findViewById(R.id.wea_days_forecast_wind_direction_tv2);
        weaDaysForecastWindDirectionTv3 = inflate.findViewById(R.id.wea_days_forecast_wind_direction_tv3);
        weaDaysForecastWindDirectionTv4 = inflate.findViewById(R.id.wea_days_forecast_wind_direction_tv4);
        weaDaysForecastWindDirectionTv5 = inflate.findViewById(R.id.wea_days_forecast_wind_direction_tv5);
        weaDaysForecastWindDirectionTv6 = inflate.findViewById(R.id.wea_days_forecast_wind_direction_tv6);
        weaDaysForecastWindDirectionTv7 = inflate.findViewById(R.id.wea_days_forecast_wind_direction_tv7);

        weaDaysForecastWindPowerTv1 = inflate.findViewById(R.id.wea_days_forecast_wind_power_tv1);
        weaDaysForecastWindPowerTv2 = inflate.findViewById(R.id.wea_days_forecast_wind_power_tv2);
        weaDaysForecastWindPowerTv3 = inflate.findViewById(R.id.wea_days_forecast_wind_power_tv3);
        weaDaysForecastWindPowerTv4 = inflate.findViewById(R.id.wea_days_forecast_wind_power_tv4);
        weaDaysForecastWindPowerTv5 = inflate.findViewById(R.id.wea_days_forecast_wind_power_tv5);
        weaDaysForecastWindPowerTv6 = inflate.findViewById(R.id.wea_days_forecast_wind_power_tv6);
        weaDaysForecastWindPowerTv7 = inflate.findViewById(R.id.wea_days_forecast_wind_power_tv7);
    }


    /**
     * Only stores the layout resource in the inherited layoutId field; nothing in this class
     * inflates it.
     */
    @Override
    public void initLayoutResID() {
        layoutId = R.layout.fragment_week_weather;
    }

    /**
     * The order matters: uiHelper and the view fields must exist before the first getDataFromNet,
     * whose callbacks and updateView use them.
     */
    @Override
    public void initView() {
        uiHelper = new UIHelper();

        findViews();

        // Fixed list of eight region names; the picker's first-column index is used directly as an
        // index into this list.
        final List<String> list = new ArrayList<>();
        list.add("盐城");
        list.add("大丰");
        list.add("响水");
        list.add("射阳");
        list.add("东台");
        list.add("阜宁");
        list.add("滨海");
        list.add("建湖");

        // Final so the picker listener can update the same label; its text is also the key for
        // each fetch.
        final TextView currentRegionTv = inflate.findViewById(R.id.tv_current_region);
        // The first fetch uses whatever text the label has in the layout, so that text must be a
        // region that regionToSite can map.
        getDataFromNet(StringUtils.regionToSite(currentRegionTv.getText().toString()));

        // Built once here and reused each time the user taps the other-site view.
        final OptionsPickerView pvOptions = new OptionsPickerView(context);
        //选项1
        pvOptions.setPicker(list);
        pvOptions.setTitle("选择站点");
        // Only the first column is filled, and it is set to not wrap around, so scrolling stops at
        // the first and last of the eight regions.
        pvOptions.setCyclic(false, true, true);
        pvOptions.setCancelable(true);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String region = list.get(options1);
                currentRegionTv.setText(region);
                // The label text is read back right after it is set, so this is the same region
                // picked above; for example, index 1 relabels to the second name and fetches that
                // site.
                String site = StringUtils.regionToSite(currentRegionTv.getText().toString());
                getDataFromNet(site);
            }
        });

        // Tapping this view only opens the picker; the fetch happens once a choice is confirmed.
        TextView otherTv = inflate.findViewById(R.id.tv_other_site);
        otherTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
            }
        });
    }

    /**
     * Each call sends a new request and shows the progress indicator again. The views change only
     * through updateView, so a failed or rejected response leaves the last shown forecast in
     * place.
     */
    public void getDataFromNet(String site){
        HttpService instance = HttpService.getInstance();
        instance.request(instance.getApi().getWeekWeather(site), new CallBack<WeekWeatherRes>() {
            @Override
            public void onStart() {
                // getContext is used here, while the toast and Glide calls use the inherited
                // context field.
                uiHelper.showProgress(getContext());
            }

            @Override
            public void onSuccess(WeekWeatherRes res) {
                // A response whose result is not 200 is dropped with no message to the user; only
                // onFailure shows a toast.
                if (res.result == 200) {
                    // updateView reads indices 0 to 6 directly, so a null list or one with fewer
                    // than seven entries is skipped here to avoid an IndexOutOfBoundsException;
                    // entries after the seventh are not shown.
                    if(res.data == null || res.data.size() < 7)
                        return;
                    updateView(res.data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Shown only when the request itself fails; the progress indicator is still hidden
                // in onFinish.
                Toast.makeText(context,"加载失败，请检查网络连接是否正常",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, so the indicator shown in onStart is always hidden.
                uiHelper.hideProgress();
            }
        });
    }

    /**
     * Precondition: data holds at least seven entries, which getDataFromNet checks before calling.
     * Entry i fills column i+1 of every row.
     */
    public void updateView(List<WeekWeatherRes.DataBean> data) {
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

        // The wheather text may join two states with 转. The day label keeps the part before it,
        // and the night label below keeps the part after it; for example "多云转晴" gives "多云" for day
        // and "晴" for night. Without 转, both labels show the whole string.
        weaDaysForecastWeatherDayTv1.setText(data.get(0).wheather.contains("转")?
                data.get(0).wheather.split("转")[0]:data.get(0).wheather);
        weaDaysForecastWeatherDayTv2.setText(data.get(1).wheather.contains("转")?
                data.get(1).wheather.split("转")[0]:data.get(1).wheather);
        weaDaysForecastWeatherDayTv3.setText(data.get(2).wheather.contains("转")?
                data.get(2).wheather.split("转")[0]:data.get(2).wheather);
        weaDaysForecastWeatherDayTv4.setText(data.get(3).wheather.contains("转")?
                data.get(3).wheather.split("转")[0]:data.get(3).wheather);
        weaDaysForecastWeatherDayTv5.setText(data.get(4).wheather.contains("转")?
                data.get(4).wheather.split("转")[0]:data.get(4).wheather);
        weaDaysForecastWeatherDayTv6.setText(data.get(5).wheather.contains("转")?
                data.get(5).wheather.split("转")[0]:data.get(5).wheather);
        weaDaysForecastWeatherDayTv7.setText(data.get(6).wheather.contains("转")?
                data.get(6).wheather.split("转")[0]:data.get(6).wheather);

        // Day icons use the wheather1 field and night icons use wheather2, each passed through a
        // separate AssetsUtils lookup; Glide loads whatever that returns into the matching
        // ImageView.
        Glide.with(context).load(AssetsUtils.getDayImageFile(context, data.get(0).wheather1)).into(weaDaysForecastWeatherDayIv1);//白天
        Glide.with(context).load(AssetsUtils.getDayImageFile(context, data.get(1).wheather1)).into(weaDaysForecastWeatherDayIv2);//白天
        Glide.with(context).load(AssetsUtils.getDayImageFile(context, data.get(2).wheather1)).into(weaDaysForecastWeatherDayIv3);//白天
        Glide.with(context).load(AssetsUtils.getDayImageFile(context, data.get(3).wheather1)).into(weaDaysForecastWeatherDayIv4);//白天
        Glide.with(context).load(AssetsUtils.getDayImageFile(context, data.get(4).wheather1)).into(weaDaysForecastWeatherDayIv5);//白天
        Glide.with(context).load(AssetsUtils.getDayImageFile(context, data.get(5).wheather1)).into(weaDaysForecastWeatherDayIv6);//白天
        Glide.with(context).load(AssetsUtils.getDayImageFile(context, data.get(6).wheather1)).into(weaDaysForecastWeatherDayIv7);//白天
        // The arrays are fixed at seven. The loop stops at whichever ends first, data or array, so
        // extra entries are ignored; with seven or more entries every slot is filled.
        int[] tempDay = new int[7];
        int[] tempNight = new int[7];
        for (int i = 0; i < data.size() && i < tempDay.length; i++) {
            // maxt feeds the day curve and mint the night curve, for example maxt 12 and mint 3
            // for the first entry become tempDay[0] and tempNight[0].
            tempDay[i] = data.get(i).maxt;
            tempNight[i] = data.get(i).mint;
        }
        // Both arrays are set before invalidate, so the redraw uses the new day and night values
        // together.
        lineChar.setTempDay(tempDay);
        lineChar.setTempNight(tempNight);
        lineChar.invalidate();

        // Night icons go in the same column order as the day icons.
        Glide.with(context).load(AssetsUtils.getNightImageFile(context, data.get(0).wheather2)).into(weaDaysForecastWeatherNightIv1);//晚上
        Glide.with(context).load(AssetsUtils.getNightImageFile(context, data.get(1).wheather2)).into(weaDaysForecastWeatherNightIv2);//晚上
        Glide.with(context).load(AssetsUtils.getNightImageFile(context, data.get(2).wheather2)).into(weaDaysForecastWeatherNightIv3);//晚上
        Glide.with(context).load(AssetsUtils.getNightImageFile(context, data.get(3).wheather2)).into(weaDaysForecastWeatherNightIv4);//晚上
        Glide.with(context).load(AssetsUtils.getNightImageFile(context, data.get(4).wheather2)).into(weaDaysForecastWeatherNightIv5);//晚上
        Glide.with(context).load(AssetsUtils.getNightImageFile(context, data.get(5).wheather2)).into(weaDaysForecastWeatherNightIv6);//晚上
        Glide.with(context).load(AssetsUtils.getNightImageFile(context, data.get(6).wheather2)).into(weaDaysForecastWeatherNightIv7);//晚上

        // The part after 转 becomes the night label; with no 转, the same full string as the day
        // label is shown.
        weaDaysForecastWeatherNightTv1.setText(data.get(0).wheather.contains("转")?
                data.get(0).wheather.split("转")[1]:data.get(0).wheather);
        weaDaysForecastWeatherNightTv2.setText(data.get(1).wheather.contains("转")?
                data.get(1).wheather.split("转")[1]:data.get(1).wheather);
        weaDaysForecastWeatherNightTv3.setText(data.get(2).wheather.contains("转")?
                data.get(2).wheather.split("转")[1]:data.get(2).wheather);
        weaDaysForecastWeatherNightTv4.setText(data.get(3).wheather.contains("转")?
                data.get(3).wheather.split("转")[1]:data.get(3).wheather);
        weaDaysForecastWeatherNightTv5.setText(data.get(4).wheather.contains("转")?
                data.get(4).wheather.split("转")[1]:data.get(4).wheather);
        weaDaysForecastWeatherNightTv6.setText(data.get(5).wheather.contains("转")?
                data.get(5).wheather.split("转")[1]:data.get(5).wheather);
        weaDaysForecastWeatherNightTv7.setText(data.get(6).wheather.contains("转")?
                data.get(6).wheather.split("转")[1]:data.get(6).wheather);

        // wd is shown as given, one value per day, with no conversion.
        weaDaysForecastWindDirectionTv1.setText(data.get(0).wd);
        weaDaysForecastWindDirectionTv2.setText(data.get(1).wd);
        weaDaysForecastWindDirectionTv3.setText(data.get(2).wd);
        weaDaysForecastWindDirectionTv4.setText(data.get(3).wd);
        weaDaysForecastWindDirectionTv5.setText(data.get(4).wd);
        weaDaysForecastWindDirectionTv6.setText(data.get(5).wd);
        weaDaysForecastWindDirectionTv7.setText(data.get(6).wd);

        // ws fills the wind-power row the same way, straight from the response.
        weaDaysForecastWindPowerTv1.setText(data.get(0).ws);
        weaDaysForecastWindPowerTv2.setText(data.get(1).ws);
        weaDaysForecastWindPowerTv3.setText(data.get(2).ws);
        weaDaysForecastWindPowerTv4.setText(data.get(3).ws);
        weaDaysForecastWindPowerTv5.setText(data.get(4).ws);
        weaDaysForecastWindPowerTv6.setText(data.get(5).ws);
        weaDaysForecastWindPowerTv7.setText(data.get(6).ws);
    }
}
