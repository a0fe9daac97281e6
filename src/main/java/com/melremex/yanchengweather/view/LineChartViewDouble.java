/*
 * Draws two temperature polylines on one shared vertical scale. onDraw finds the highest and
 * lowest value across both arrays, splits the width into equal day columns, then drawLine plots
 * each series with dots and value labels, the day series labelled above its points and the night
 * series below. The setters only store the arrays; redrawing is up to the caller.
 */
package com.melremex.yanchengweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 7天最高、最低温度折线图：每天一列，两条线各带温度值
 */
public class LineChartViewDouble extends View {
    /**
     * Empty until set, so onDraw draws nothing before data arrives.
     */
    private int[] mTempDay = new int[0];
    private int[] mTempNight = new int[0];

    private final Paint mLinePaint = new Paint();
    private final Paint mTextPaint = new Paint();
    private float mDensity;

    public LineChartViewDouble(Context context) {
        super(context);
        init();
    }

    public LineChartViewDouble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDensity = getResources().getDisplayMetrics().density;
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 白天（最高）温度；调用者随后 invalidate()
     */
    public void setTempDay(int[] tempDay) {
        // Stored by reference, so later edits to the caller's array show on the next draw.
        mTempDay = tempDay;
    }

    /**
     * 夜间（最低）温度
     */
    public void setTempNight(int[] tempNight) {
        mTempNight = tempNight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the lengths differ only the shorter count is drawn, e.g. 7 highs and 6 lows give 6
        // columns.
        int count = Math.min(mTempDay.length, mTempNight.length);
        if (count == 0) {
            return;
        }
        // Seeded from index 0, which exists since count is at least 1 here; both lines share this
        // range so they can be compared.
        int max = mTempDay[0];
        int min = mTempNight[0];
        for (int i = 0; i < count; i++) {
            max = Math.max(max, Math.max(mTempDay[i], mTempNight[i]));
            min = Math.min(min, Math.min(mTempDay[i], mTempNight[i]));
        }
        // Room for a value above the top line and below the bottom line.
        float top = 24 * mDensity;
        float bottom = getHeight() - 24 * mDensity;
        // e.g. 700 px wide and 7 days give 100 px columns.
        float columnWidth = getWidth() * 1f / count;
        drawLine(canvas, mTempDay, count, max, min, top, bottom, columnWidth, Color.parseColor("#ffb74d"), true);
        drawLine(canvas, mTempNight, count, max, min, top, bottom, columnWidth, Color.parseColor("#4fc3f7"), false);
    }

    private void drawLine(Canvas canvas, int[] temps, int count, int max, int min, float top, float bottom,
                          float columnWidth, int color, boolean textAbove) {
        mLinePaint.setColor(color);
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < count; i++) {
            // Each point sits in the middle of its day's column.
            float x = columnWidth * (i + 0.5f);
            // Linear map from min..max onto bottom..top, e.g. top 72, bottom 528, min 10, max 30:
            // 20° gives 528 - 10*456/20 = 300; equal max and min would divide by zero, so the line
            // then sits at mid-height.
            float y = max == min ? (top + bottom) / 2 : bottom - (temps[i] - min) * (bottom - top) / (max - min);
            // The first point has no earlier point to join.
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, mLinePaint);
            }
            canvas.drawCircle(x, y, 3 * mDensity, mLinePaint);
            // ascent is negative, so subtracting it moves the baseline down by the text height and
            // puts the label's top about 8dp under the point.
            float textY = textAbove ? y - 8 * mDensity : y + 8 * mDensity - mTextPaint.ascent();
            canvas.drawText(temps[i] + "°", x, textY, mTextPaint);
            lastX = x;
            lastY = y;
        }
    }
}
