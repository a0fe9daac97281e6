/*
 * Visibility of the clear button is recomputed in two places, the text watcher and focus changes,
 * and it is hidden by setting a null right compound drawable. onTouchEvent treats a tap as a
 * button tap only when the current right drawable is this same button object and the touch x falls
 * inside its strip.
 */
package com.melremex.yanchengweather.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有文字且有焦点时右侧显示按钮，点它清空
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * The single button instance; comparing it by identity with the right compound drawable tells
     * whether the button is showing.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The clear button: a plain grey dot.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.LTGRAY);
        // 18dp converted to pixels, e.g. 54 px at density 3.0; setBounds is needed because
        // setCompoundDrawables draws with the drawable's own bounds.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        mClearDrawable = drawable;
        // Starts hidden; later text or focus changes decide when it appears.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        // Keeps the left, top and bottom drawables and replaces only the right one (index 2).
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked only on release, so the press and any moves still go to the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable) {
            // A tap inside the button's strip at the right edge clears the text.
            int right = getWidth() - getPaddingRight();
            // e.g. width 600 and right padding 30 give right = 570, so with a 54 px button an x
            // from 516 to 570 clears; only x is tested.
            if (event.getX() <= right && event.getX() >= right - mClearDrawable.getBounds().width()) {
                // This fires the watcher with empty text, which hides the button again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
