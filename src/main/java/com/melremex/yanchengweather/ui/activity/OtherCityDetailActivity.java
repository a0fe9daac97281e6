/*
 * Displays one city's forecast from a DatalistEntity passed in the "other_detail" intent extra.
 * onCreate sets the layout and binds every view through findViews. It then fills a "today" header
 * and three day rows from the first three entries of f.f1, and the header and the first row both
 * read entry 0. Icons are loaded with Glide from asset files named "d" followed by the entry's fa
 * value, and WeatherUtils turns the same fa value into text. If the extra is absent, no view is
 * filled and the layout's own contents stay as they are.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.data.OtherCityRes;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.AssetsUtils;
import com.melremex.yanchengweather.utils.WeatherUtils;

import java.io.Serializable;
import java.util.regex.Pattern;

public class OtherCityDetailActivity extends UI {

    private TextView tvName, tvTodayWeather, tvTodayMin, tvTodayMax;
    private ImageView ivTodayWeather;
    private TextView tvData1Text, tvData1Weather, tvData1Wind, tvData1Max, tvData1Am, tvData1Min, tvData1Pm;
    private ImageView ivData1Weather;
    private TextView tvData2Text, tvData2Weather, tvData2Wind, tvData2Max, tvData2Am, tvData2Min, tvData2Pm;
    private ImageView ivData2Weather;
    private TextView tvData3Text, tvData3Weather, tvData3Wind, tvData3Max, tvData3Am, tvData3Min, tvData3Pm;
    private ImageView ivData3Weather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_city_detail);

        UIHelper.initShareToolBar(this, "城市天气");

        // Must run before the extra is read, because every view field stays null until this
        // assigns it.
        findViews();

        Serializable serializableExtra = getIntent().getSerializableExtra("other_detail");
        if(serializableExtra != null) {
            // The cast throws ClassCastException if the extra holds some other Serializable type,
            // and nothing here catches it.
            OtherCityRes.DataEntity.DatalistEntity cityDetail = (OtherCityRes.DataEntity.DatalistEntity) serializableExtra;
            // The get(0), get(1) and get(2) calls require f.f1 to hold at least three entries; a
            // shorter list throws outside any try block.
            OtherCityRes.DataEntity.DatalistEntity.FEntity.F1Entity day1 = cityDetail.f.f1.get(0);

            tvName.setText(cityDetail.c.c3);

            // The image name is "d" concatenated with fa, so an fa of 7 asks AssetsUtils for the
            // file named d7.
            Glide.with(this).load(AssetsUtils.getDayImageFile(this, "d" + day1.fa)).into(ivTodayWeather);
            tvTodayWeather.setText(WeatherUtils.getWeatherByCode(day1.fa));
            // Temperatures get ℃ appended unchanged; for every day fc feeds the max view and fd
            // the min view.
            tvTodayMax.setText(day1.fc + "℃");
            tvTodayMin.setText(day1.fd + "℃");

            tvData1Text.setText(day1.ft);
            Glide.with(this).load(AssetsUtils.getDayImageFile(this, "d" + day1.fa)).into(ivData1Weather);
            tvData1Weather.setText(WeatherUtils.getWeatherByCode(day1.fa));
            // The wind text joins fe and fg with two spaces between them.
            tvData1Wind.setText(day1.fe + "  " + day1.fg);
            tvData1Max.setText(day1.fc + "℃");
            tvData1Min.setText(day1.fd + "℃");
            try {
                // split takes a regex, and a bare "|" matches the empty string between characters;
                // quoting makes it split literally, so "x|y" gives ["x","y"]. If fi is null the
                // exception is caught and logged. If fi has no "|", the whole string goes into the
                // morning view, amPm[1] throws, and the afternoon view keeps its layout text.
                String[] amPm = day1.fi.split(Pattern.quote("|"));
                tvData1Am.setText(amPm[0]);
                tvData1Pm.setText(amPm[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The second row repeats the first row's binding on entry 1, with the same am/pm
            // handling.
            OtherCityRes.DataEntity.DatalistEntity.FEntity.F1Entity day2 = cityDetail.f.f1.get(1);
            tvData2Text.setText(day2.ft);
            Glide.with(this).load(AssetsUtils.getDayImageFile(this, "d" + day2.fa)).into(ivData2Weather);
            tvData2Weather.setText(WeatherUtils.getWeatherByCode(day2.fa));
            tvData2Wind.setText(day2.fe + "  " + day2.fg);
            tvData2Max.setText(day2.fc + "℃");
            tvData2Min.setText(day2.fd + "℃");
            try {
                String[] amPm = day2.fi.split(Pattern.quote("|"));
                tvData2Am.setText(amPm[0]);
                tvData2Pm.setText(amPm[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The third row uses entry 2.
            OtherCityRes.DataEntity.DatalistEntity.FEntity.F1Entity day3 = cityDetail.f.f1.get(2);

            tvData3Text.setText(day3.ft);
            Glide.with(this).load(AssetsUtils.getDayImageFile(this, "d" + day3.fa)).into(ivData3Weather);
            tvData3Weather.setText(WeatherUtils.getWeatherByCode(day3.fa));
            tvData3Wind.setText(day3.fe + "  " + day3.fg);
            tvData3Max.setText(day3.fc + "℃");
            tvData3Min.setText(day3.fd + "℃");
            try {
                String[] amPm = day3.fi.split(Pattern.quote("|"));
                tvData3Am.setText(amPm[0]);
                tvData3Pm.setText(amPm[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up each view by id in the layout set in onCreate; an id missing from that layout
     * leaves its field null, and the later setText on it throws.
     */
    private void findViews() {
        tvName = findViewById(R.id.tv_name);

        ivTodayWeather = findViewById(R.id.iv_today_weather);
        tvTodayWeather = findViewById(R.id.tv_today_weather);
        tvTodayMin = findViewById(R.id.tv_today_min);
        tvTodayMax = findViewById(R.id.tv_today_max);

        tvData1Text = findViewById(R.id.tv_data1_text);
        ivData1Weather = findViewById(R.id.iv_data1_weather);
        tvData1Weather = findViewById(R.id.tv_data1_weather);
        tvData1Wind = findViewById(R.id.tv_data1_wind);
        tvData1Max = findViewById(R.id.tv_data1_max);
        tvData1Am = findViewById(R.id.tv_data1_am);
        tvData1Min = findViewById(R.id.tv_data1_min);
        tvData1Pm = findViewById(R.id.tv_data1_pm);

        tvData2Text = findViewById(R.id.tv_data2_text);
        ivData2Weather = findViewById(R.id.iv_data2_weather);
        tvData2Weather = findViewById(R.id.tv_data2_weather);
        tvData2Wind = findViewById(R.id.tv_data2_wind);
        tvData2Max = findViewById(R.id.tv_data2_max);
        tvData2Am = findViewById(R.id.tv_data2_am);
        tvData2Min = findViewById(R.id.tv_data2_min);
        tvData2Pm = findViewById(R.id.tv_data2_pm);

        tvData3Text = findViewById(R.id.tv_data3_text);
        ivData3Weather = findViewById(R.id.iv_data3_weather);
        tvData3Weather = findViewById(R.id.tv_data3_weather);
        tvData3Wind = findViewById(R.id.tv_data3_wind);
        tvData3Max = findViewById(R.id.tv_data3_max);
        tvData3Am = findViewById(R.id.tv_data3_am);
        tvData3Min = findViewById(R.id.tv_data3_min);
        tvData3Pm = findViewById(R.id.tv_data3_pm);
    }
}
