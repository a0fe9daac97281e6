/*
 * Footer contract: on top of the shared refresh-view callbacks, it receives pull-up and release
 * progress and takes a load-more-finished flag.
 */
package com.melremex.yanchengweather.widget.smartrefresh.api;

public interface RefreshFooter extends RefreshInternal {
    boolean setLoadmoreFinished(boolean finished);

    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);
}
