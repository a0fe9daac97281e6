/*
 * initHourItems turns the forecast list into HourItem entries, tracking the warmest and coldest
 * hour, and asks for a new layout because the measured width grows by one fixed column per hour.
 * onDraw maps each temperature into the band between tempTop and tempBottom and stores the point
 * in its item. It then joins the points with a path and prints temperature, weather, wind and time
 * in each column, drawing the dots in a second loop so they sit on top of the line.
 * setScrollOffset, called by the enclosing scroll view, picks which column gets the highlight band
 * and the larger dot.
 */
package com.melremex.yanchengweather.view.today24;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.melremex.yanchengweather.data.Forecast24HourRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 24小时温度曲线：每小时一列，画温度点与折线，下面是天气、风力、时间。
 * 宽度随小时数变化，放在 IndexHorizontalScrollView 里横向滚动；
 * 滚动位置对应的那个小时会被突出显示。
 */
public class Today24HourView extends View {
    /**
     * All sizes here are raw pixels, not scaled by screen density.
     */
    private static final int MARGIN_LEFT_ITEM = 100;
    private static final int ITEM_WIDTH = 140;
    private static final int MARGIN_RIGHT_ITEM = 100;
    /**
     * 底部三行文字（天气、风力、时间）所占的高度
     */
    private static final int bottomTextHeight = 150;
    private static final int DEFAULT_HEIGHT = 420;

    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Paint markPaint = new Paint();

    private List<HourItem> listItems = new ArrayList<>();
    /**
     * Meaningful only after initHourItems has run with data.
     */
    private double maxTemp = 0, minTemp = 0;
    private int scrollOffset;
    private int maxScrollOffset;

    public Today24HourView(Context context) {
        super(context);
        init();
    }

    public Today24HourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(28);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setAntiAlias(true);
        markPaint.setColor(Color.parseColor("#50ffffff"));
    }

    /**
     * 24小时数据；每个 getT() 都要能解析成数字
     */
    public void initHourItems(List<Forecast24HourRes.DataBeanX.DataBean> data) {
        // Cleared first so a second call replaces the hours instead of adding to them.
        listItems.clear();
        for (int i = 0; i < data.size(); i++) {
            Forecast24HourRes.DataBeanX.DataBean bean = data.get(i);
            HourItem item = new HourItem();
            // If this throws, listItems keeps only the hours before the bad value.
            item.temp = Double.parseDouble(bean.getT());
            // "2018-04-26 12:00:00" shows as "12:00".
            String time = bean.getBJ_DATETIME();
            // Strings shorter than 16 characters, or null, are kept as they are.
            item.time = time != null && time.length() >= 16 ? time.substring(11, 16) : time;
            item.weather = bean.getWhetherName();
            item.windy = bean.getWs();
            // i == 0 seeds both extremes from the first hour, so values from an earlier list are
            // not carried over.
            if (i == 0 || item.temp > maxTemp) {
                maxTemp = item.temp;
            }
            if (i == 0 || item.temp < minTemp) {
                minTemp = item.temp;
            }
            listItems.add(item);
        }
        // requestLayout is needed because the width depends on the hour count; invalidate draws
        // the new values.
        requestLayout();
        invalidate();
    }

    /**
     * 由 IndexHorizontalScrollView 在滚动时调用
     */
    public void setScrollOffset(int offset, int maxScrollOffset) {
        this.scrollOffset = offset;
        this.maxScrollOffset = maxScrollOffset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // e.g. 24 hours give 100 + 24*140 + 100 = 3560 px.
        int width = MARGIN_LEFT_ITEM + listItems.size() * ITEM_WIDTH + MARGIN_RIGHT_ITEM;
        // Height is 420 px unless the parent fixes it or limits it to less.
        setMeasuredDimension(width, resolveSize(DEFAULT_HEIGHT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = listItems.size();
        if (size == 0) {
            return;
        }
        // The warmest hour is drawn at tempTop, the coldest at tempBottom.
        int tempTop = 60;
        // e.g. a 420 px tall view gives 420 - 150 - 30 = 240, so temperatures span y 60 to 240.
        int tempBottom = getHeight() - bottomTextHeight - 30;
        // The hour matching the scroll position: the first one at the left end, the last at the
        // right end.
        int current = maxScrollOffset > 0 ? Math.round(scrollOffset * (size - 1f) / maxScrollOffset) : 0;
        Path path = new Path();
        for (int i = 0; i < size; i++) {
            HourItem item = listItems.get(i);
            // Equal extremes would divide by zero, so the line then sits mid-band; e.g. min 10,
            // max 20 and 15° give 0.5, so y = 240 - 0.5*180 = 150.
            double proportion = maxTemp == minTemp ? 0.5 : (item.temp - minTemp) / (maxTemp - minTemp);
            // Column centre, e.g. hour 2 is at 100 + 280 + 70 = 450.
            int x = MARGIN_LEFT_ITEM + i * ITEM_WIDTH + ITEM_WIDTH / 2;
            item.tempPoint = new Point(x, (int) (tempBottom - proportion * (tempBottom - tempTop)));
            if (i == 0) {
                path.moveTo(x, item.tempPoint.y);
            } else {
                path.lineTo(x, item.tempPoint.y);
            }
            if (i == current) {
                // The band spans the full height and is drawn before this column's texts and the
                // line, so they stay on top of it.
                canvas.drawRect(x - ITEM_WIDTH / 2, 0, x + ITEM_WIDTH / 2, getHeight(), markPaint);
            }
            // The temperature label sits 20 px above its point.
            canvas.drawText(formatTemp(item.temp), x, item.tempPoint.y - 20, textPaint);
            // The three text rows sit 40, 85 and 130 px below the top of the bottom area.
            int textY = getHeight() - bottomTextHeight + 40;
            canvas.drawText(item.weather == null ? "" : item.weather, x, textY, textPaint);
            canvas.drawText(item.windy == null ? "" : item.windy, x, textY + 45, textPaint);
            canvas.drawText(item.time == null ? "" : item.time, x, textY + 90, textPaint);
        }
        // Stroked once after all points are added, so the line covers the highlight band.
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < size; i++) {
            Point point = listItems.get(i).tempPoint;
            // The current hour gets a 10 px dot, the others 6 px; textPaint's default fill style
            // draws them as solid white discs.
            canvas.drawCircle(point.x, point.y, i == current ? 10 : 6, textPaint);
        }
    }

    private String formatTemp(double temp) {
        // Whole values drop the decimal: 21.0 shows as "21°" and 21.5 as "21.5°".
        return (temp == Math.rint(temp) ? String.valueOf((int) temp) : String.valueOf(temp)) + "°";
    }
}
