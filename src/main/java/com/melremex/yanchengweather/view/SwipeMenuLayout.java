/*
 * Lays the content child at the left edge and a menu child just past its right edge, and reveals
 * the menu by scrolling this layout horizontally between 0 and the menu's width.
 * onInterceptTouchEvent decides whether a gesture is a sideways swipe and takes it over;
 * onTouchEvent then drags the scroll and, on release, animates it fully open or closed through
 * smoothScrollTo. mSwiping links the two: it becomes true only when interception succeeds, and
 * while it is false touches go to the default ViewGroup handling.
 */
package com.melremex.yanchengweather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子视图是内容，第二个（如删除按钮）排在它右边，左滑露出
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * The system distance a finger must move before the move counts as a drag.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mSwiping;
    private boolean mSwipeEnable = true;
    /**
     * The running open/close animation; it is cancelled before another starts so two never fight
     * over the scroll position.
     */
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one child is required; with none, getChildAt(0) is null.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // The row's height comes from the content child only.
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        if (getChildCount() > 1) {
            // The menu is as tall as the row.
            View menu = getChildAt(1);
            // The menu's width comes from its own layout params, e.g. a fixed 80dp, and its height
            // is forced to the row's.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Placed right after the content, so it shows only once the layout scrolls.
            menu.layout(content.getMeasuredWidth(), 0, content.getMeasuredWidth() + menu.getMeasuredWidth(),
                    menu.getMeasuredHeight());
        }
    }

    private int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Each new gesture resets mSwiping, so an earlier swipe never carries over.
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
        } else if (action == MotionEvent.ACTION_MOVE && mSwipeEnable) {
            // e.g. slop 24 px: a move 30 px sideways and 10 px down swipes, while 30 sideways and
            // 40 down does not.
            float dx = Math.abs(ev.getX() - mDownX);
            // A mostly sideways move swipes the row; the list keeps the vertical ones.
            if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                mSwiping = true;
                mLastX = ev.getX();
                // Stops the parent list from taking the gesture back for vertical scrolling once
                // the swipe has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true sends the rest of this gesture to onTouchEvent, and the child
                // that had the touch gets a cancel.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // A leftward move raises scrollX, e.g. scrollX 20 and a 15 px move left give 35,
            // clamped to 0..menu width so the row cannot slide past either end.
            int x = getScrollX() + (int) (mLastX - ev.getX());
            scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
            mLastX = ev.getX();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // e.g. with a 200 px menu, release at 120 opens to 200 and release at 90 closes to 0.
            mSwiping = false;
            // Past half the menu it opens fully, otherwise it closes.
            smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
        }
        return true;
    }

    private void smoothScrollTo(int x) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates over 200 ms from wherever the row is now to x.
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    /**
     * 立即关闭，无动画
     */
    public void quickClose() {
        // Cancelling first stops a running animation from moving the row again after it is closed.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        scrollTo(0, 0);
    }

    /**
     * 动画关闭
     */
    public void smoothClose() {
        // A row that is already closed starts no animation.
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * Only stops new swipes from being intercepted; an open menu stays open.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.mSwipeEnable = swipeEnable;
    }
}
