/*
 * Operations that app code and a header or footer use on a refresh layout: switches, a load
 * listener, starting and finishing refresh and load. The setters and finish calls return the
 * layout so calls can be chained.
 */
package com.melremex.yanchengweather.widget.smartrefresh.api;

import com.melremex.yanchengweather.widget.smartrefresh.listener.OnLoadmoreListener;

/**
 * 刷新布局
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshHeader getRefreshHeader();

    RefreshFooter getRefreshFooter();

    /**
     * 不用手指，直接展开 Header 并开始刷新
     */
    boolean autoRefresh();

    /**
     * 不用手指，直接展开 Footer 并开始加载
     */
    boolean autoLoadmore();

    /**
     * In SmartRefreshLayout these two do nothing unless a refresh or load is running.
     */
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
