package com.melremex.yanchengweather.widget.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.melremex.yanchengweather.widget.smartrefresh.constant.RefreshState;

/**
 * Listener for the layout's rebound animator on the load side. It mirrors the refresh-side
 * listener, using the pull-up and release-to-load states.
 */
class SmartRefreshLayout$3 extends AnimatorListenerAdapter {
    final SmartRefreshLayout layout;

    SmartRefreshLayout$3(SmartRefreshLayout smartRefreshLayout) {
        this.layout = smartRefreshLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.layout.setStatePullUpToLoad();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Drops the layout's reference to the finished animator before any state change.
        this.layout.reboundAnimator = null;
        // The state is only set when it differs, so the change is not fired twice.
        if (this.layout.mState != RefreshState.ReleaseToLoad) {
            this.layout.setStateReleaseToLoad();
        }
        this.layout.overSpinner();
    }
}
