/*
 * Adds a fixed vertical gap above every RecyclerView item except the first, so gaps fall only
 * between items.
 */
package com.melremex.yanchengweather.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description  线性布局分割条
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public LinearItemDecoration(int space) {
        this.mSpace = space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildPosition(view);

        // Position 0 keeps a zero top offset, so no gap sits above the list.
        if (position == 0) {
            return;
        }

        outRect.top = mSpace;
    }
}
