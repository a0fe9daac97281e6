package com.melremex.yanchengweather.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.utils.ShareUtils;
import com.melremex.yanchengweather.widget.dialog.CommonProgressDialog;

import java.util.List;

/**
 * Toolbar and tab set-up shared by the activities, and one progress dialog per instance.
 */
public class UIHelper {

    /**
     * Per instance: each UIHelper shows and hides only its own dialog.
     */
    private CommonProgressDialog mProgressDialog;

    /**
     * include_toolbar: tv_title shows the title (null shows nothing), btn_back finishes,
     * btn_share shares.
     */
    public static void initShareToolBar(final Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.tv_title)).setText(title);
        // The layout must include tv_title, btn_back and btn_share; findViewById returns null for
        // a missing view, and the call on it throws.
        activity.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        activity.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(activity);
            }
        });
    }

    /**
     * tabLayout + viewPager of the activity's layout; page i is fragments.get(i) titled tabs[i].
     */
    public static void initTabLayout(FragmentActivity activity, final List<Fragment> fragments, final String[] tabs) {
        SlidingTabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // getItem hands back the caller's instances, so fragments needs at least tabs.length
        // entries, and each page keeps the fragment it was given.
        FragmentStatePagerAdapter fspa = new FragmentStatePagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        };
        viewPager.setAdapter(fspa);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Shows the dialog once; a second call while it is showing does nothing.
     */
    public void showProgress(Context ctx) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        // A fresh dialog is built for ctx whenever none is showing, replacing any earlier one that
        // was dismissed.
        mProgressDialog = new CommonProgressDialog(ctx, "加载中...");
        mProgressDialog.show();
    }

    /**
     * Safe with nothing shown and when called twice.
     */
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next showProgress always builds a new
        // dialog.
        mProgressDialog = null;
    }
}
