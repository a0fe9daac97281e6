/*
 * Forwards each horizontal scroll change, together with the farthest possible scroll position, to
 * the registered Today24HourView; until one is set, scrolling reports nothing.
 */
package com.melremex.yanchengweather.view.today24;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 包着 Today24HourView 的横向滚动视图，滚动时把位置告诉它
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {
    private Today24HourView today24HourView;

    public IndexHorizontalScrollView(Context context) {
        super(context);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToday24HourView(Today24HourView today24HourView) {
        this.today24HourView = today24HourView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (today24HourView != null) {
            // Range minus extent is the farthest x the scroll can reach, e.g. 3560 px of content
            // in a 1080 px viewport gives 2480.
            today24HourView.setScrollOffset(l, computeHorizontalScrollRange() - computeHorizontalScrollExtent());
        }
    }
}
