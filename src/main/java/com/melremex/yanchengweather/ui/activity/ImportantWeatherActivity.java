/*
 * Shows a toolbar titled from the launching intent's "title" extra and a tab layout holding two
 * fragment pages, with tab titles read from a string array resource.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.ui.fragment.ImportantWeatherForecastFragment;
import com.melremex.yanchengweather.ui.fragment.LiveBulletinFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要天气
 */

public class ImportantWeatherActivity extends UI {

    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_important_weather);
        UIHelper.initShareToolBar(this, getIntent().getStringExtra("title"));
        // The fragments are added in a fixed order; if titles are matched to pages by position,
        // this order must stay aligned with tabs_important_weather.
        String[] tabs = getResources().getStringArray(R.array.tabs_important_weather);
        List<Fragment> list = new ArrayList<>();
        list.add(new LiveBulletinFragment());
        list.add(new ImportantWeatherForecastFragment());
        UIHelper.initTabLayout(this, list, tabs);
    }
}
