/*
 * States of a refresh layout: idle, then pull, release, running and finished stages for the
 * header's refresh and the footer's load.
 */
package com.melremex.yanchengweather.widget.smartrefresh.constant;

/**
 * 刷新状态
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
