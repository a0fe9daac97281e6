package com.melremex.yanchengweather.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description  网格布局分割条
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public GridItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any other layout manager counts as one column: no side offsets, only the top gap.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // Example: spanCount 3 and mSpace 30 give left/right of 0/20, 10/10 and 20/0, so each gap
        // between columns is 30.
        int column = position % spanCount;
        // Every cell gives up the same width, so the columns stay equal and only the gaps between
        // them are mSpace wide.
        outRect.left = column * mSpace / spanCount;
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // The first row gets no space above it.
        if (position >= spanCount) {
            outRect.top = mSpace;
        }
    }
}
