package com.melremex.yanchengweather.widget.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.melremex.yanchengweather.widget.smartrefresh.constant.RefreshState;

/**
 * Listener for the layout's rebound animator. It enters the pull-down state when the animation
 * starts and settles into the release state when it ends.
 */
class SmartRefreshLayout$2 extends AnimatorListenerAdapter {
    final SmartRefreshLayout layout;

    SmartRefreshLayout$2(SmartRefreshLayout smartRefreshLayout) {
        this.layout = smartRefreshLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.layout.setStatePullDownToRefresh();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Drops the layout's reference to the finished animator before any state change.
        this.layout.reboundAnimator = null;
        // The state is only set when it differs, so the change is not fired twice.
        if (this.layout.mState != RefreshState.ReleaseToRefresh) {
            this.layout.setStateReleaseToRefresh();
        }
        this.layout.overSpinner();
    }
}
