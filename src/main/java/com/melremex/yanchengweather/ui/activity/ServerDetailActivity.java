/*
 * Hosts a CommonListFragment for the type code received in the "url" extra, under the title from
 * the "title" extra.
 */
package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.ui.fragment.CommonListFragment;
import com.melremex.yanchengweather.ui.helper.UIHelper;

public class ServerDetailActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_detail);
        UIHelper.initShareToolBar(this, getIntent().getStringExtra("title"));
        String type = getIntent().getStringExtra("url");
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start keeps a second copy from stacking in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.framelayout, CommonListFragment.getInstant(type))
                    .commitAllowingStateLoss();
        }
    }
}
