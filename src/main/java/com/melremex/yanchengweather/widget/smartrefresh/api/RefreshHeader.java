/*
 * Header contract: on top of the shared refresh-view callbacks, it receives pull-down and release
 * progress.
 */
package com.melremex.yanchengweather.widget.smartrefresh.api;

public interface RefreshHeader extends RefreshInternal {
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);
}
