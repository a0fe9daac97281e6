package com.melremex.yanchengweather.widget.smartrefresh.api;

/**
 * 刷新布局交给 Header 与 Footer 的内核
 */
public interface RefreshKernel {
    /**
     * Gives a header or footer the layout that initialized it.
     */
    RefreshLayout getRefreshLayout();
}
