/*
 * Plots a day's hourly temperatures as two smoothed stroked curves. initHourItems parses every
 * temperature, finds the minimum and maximum, maps each value to a point centred in its own
 * column, adds one padding point before and after the series, and requests a redraw. onDraw copies
 * those points, builds a copy shifted 40 pixels down, and passes each list through
 * function_Catmull_Rom, which fills a Path with interpolated samples. The constructors call init
 * first, which fixes the vertical band and creates the item list that initHourItems fills.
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
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 *  catmull_rom 曲线
 *
 */
public class Catmull_Rom extends View {
    /**
     * 画布宽度
     */
    private int mWidth;
    /**
     * 画布高度
     */
    private int mHeight;
    /**
     * 上层曲线的path（由采样点确定）
     */
    private Path mPath;


    /**
     * 曲线画笔
     */
    private final Paint mCurvePaint = new Paint();
    /**
     * 下面层层曲线画笔
     */
    private final Paint shallowPaint = new Paint();


    /**
     * 每小时的数据项
     */
    private List<HourItem> listItems;




    /**
     * Y positions for the highest and lowest temperature, derived from mHeight in init.
     */
    private int tempBaseTop;
    private int tempBaseBottom;



    /**
     * Item i spans x from 100+140i to 100+140(i+1)-1, so its point sits at the column centre, e.g.
     * item 0 at x (100+239)/2 = 169.
     */
    private static final int MARGIN_LEFT_ITEM = 100;
    private static final int ITEM_WIDTH = 140;
    private static final int MARGIN_RIGHT_ITEM = 100;
    private static final int ITEM_SIZE = 24;
    /**
     * 底部文字描述所占的高度
     */
    private static final int bottomTextHeight = 60;


    /**
     * 下层曲线的path
     */
    private Path shallowPath;
    /**
     * 上层曲线的点集合
     */
    private ArrayList<Point> points = new ArrayList<>();
    /**
     * Receives every sampled point of both curves in order, upper curve first, and is emptied on
     * each draw.
     */
    private ArrayList<Point> save = new ArrayList<>();

    private ArrayList<Point> shallowPoints = new ArrayList<>();
    private Context context;

    public Catmull_Rom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
    public Catmull_Rom(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public Catmull_Rom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 画一下Catmull_Rom曲线， 因为没有控制点，所有每一个点都必须要过， 最简单的有四个点就可以调用Catmull_Rom曲线函数进行补点了。
     * 另外得到点之后，需要按照顺序把Catmull_Rom函数得到的点存在另外一个ArrayList中。画线时候，从头到尾把所有的点依次
     * 连接，就可以组成一条曲线了
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw can run many times, so the lists are rebuilt each pass instead of growing.
        points.clear();
        shallowPoints.clear();
        save.clear();
        for (int i = 0; i < listItems.size(); i++) {
            //上层曲线
            Point point = listItems.get(i).tempPoint;
            points.add(new Point(point.x,point.y));
            //下层层层曲线
            shallowPoints.add(new Point(point.x,point.y+40));



        }

        mPath = new Path();

        //下层曲线

        shallowPath = new Path();
        // Until initHourItems has supplied data, the lists hold fewer than four points and both
        // paths stay empty.
        function_Catmull_Rom(points, 1000, save, mPath);

        //下层曲线
        function_Catmull_Rom(shallowPoints, 1000, save, shallowPath);


        //绘制上层曲线
        canvas.drawPath(mPath, mCurvePaint);

        //下层曲线
        canvas.drawPath(shallowPath, shallowPaint);


    }

    private void init() {
        mCurvePaint.setAntiAlias(true);
        mCurvePaint.setStyle(Paint.Style.STROKE);
        mCurvePaint.setStrokeWidth(6);
        mCurvePaint.setColor(Color.WHITE);

        //初始化下面层层曲线
        shallowPaint.setAntiAlias(true);
        shallowPaint.setStyle(Paint.Style.STROKE);
        shallowPaint.setStrokeWidth(6);
        shallowPaint.setColor(Color.parseColor("#50ffffff"));

        //控件管理者对象
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        mWidth = 3560;
        mHeight = wm.getDefaultDisplay().getHeight() / 3;//画布高度是整个屏幕的1/3
        // With a screen height of 1800, mHeight is 600, the warmest point sits at y (600-60)/4 =
        // 135 and the coldest at 540*2/3 = 360.
        tempBaseTop = (mHeight - bottomTextHeight) / 4;
        tempBaseBottom = (mHeight - bottomTextHeight) * 2 / 3;
        listItems = new ArrayList<>();


    }

    /**
     * 24小时数据
     */
    private List<DateBeanfor24Hour.Data> datas ;
    private double maxTemp = 0,minTemp = 0;
    /**
     * Needs a non-empty list whose getT values all parse as doubles; otherwise parseDouble or
     * get(0) throws.
     */
    public void initHourItems(List<DateBeanfor24Hour.Data> data) {
        datas = data;
        // Seeds min and max from the first entry, then widens them with each later one.
        for (int i = 0;i < datas.size();i ++){
            if(i == 0){
                maxTemp = Double.parseDouble(datas.get(i).getT());
                minTemp = Double.parseDouble(datas.get(i).getT());
            }
            if(i > 0 ){
                if( Double.parseDouble(datas.get(i).getT()) > maxTemp){
                    maxTemp = Double.parseDouble(datas.get(i).getT());
                }
            }
            if(i>0 ){
                if( Double.parseDouble(datas.get(i).getT()) < minTemp){
                    minTemp = Double.parseDouble(datas.get(i).getT());
                }
            }
        }

        listItems.clear();
        // Padding point in the column from -40 to 99 (centre x 29) repeating the first
        // temperature, so the curve also spans the first real hour, since function_Catmull_Rom
        // only interpolates between inner points.
        HourItem startItem = new HourItem();
        startItem.tempPoint = calculateTempPoint(-40, MARGIN_LEFT_ITEM - 1,
                Double.parseDouble(data.get(0).getT()));
        listItems.add(startItem);
        for (int i = 0; i < datas.size(); i++) {
            HourItem item = new HourItem();
            item.tempPoint = calculateTempPoint(MARGIN_LEFT_ITEM + i*ITEM_WIDTH, MARGIN_LEFT_ITEM + (i + 1)*ITEM_WIDTH - 1,
                    Double.parseDouble(datas.get(i).getT()));
            listItems.add(item);
        }
        HourItem endItem = new HourItem();
        // Matching padding point one column past the last item; for 24 items its column spans 3460
        // to 3599, centre 3529.
        endItem.tempPoint = calculateTempPoint(MARGIN_LEFT_ITEM + datas.size() * ITEM_WIDTH,
                MARGIN_LEFT_ITEM + datas.size() * ITEM_WIDTH + ITEM_WIDTH - 1,
                Double.parseDouble(data.get(data.size() - 1).getT()));
        listItems.add(endItem);
        // Schedules onDraw with the new points.
        invalidate();
    }
    private Point calculateTempPoint(int leftX, int rightX, double temp) {
        //默认列表中气温最高的位置在tempTop处，最低的位置在tempBottom处；如果子View高度变化，需要设置这两个参数
        double tempTop = tempBaseTop;
        double tempBottom = tempBaseBottom;

        // Maps temp to 0..1, with minTemp at 0 and maxTemp at 1. Example: min 10, max 20 and temp
        // 15 give 0.5, placing the point midway between tempBottom and tempTop. Screen y grows
        // downward, so warmer values sit higher. Equal temperatures all sit midway.
        double proportion = maxTemp == minTemp ? 0.5 : (temp - minTemp) / (maxTemp - minTemp);
        int tempX = (leftX + rightX) / 2;
        // The cast truncates; with bounds 135 and 360 and proportion 0.5, y is 360 - 0.5*225 =
        // 247.5, stored as 247.
        int tempY = (int)(tempBottom - proportion * (tempBottom - tempTop));
        return new Point(tempX, tempY);
    }
    /**
     * 曲线采样拟合变换 (重点)
     *
     * @param mAllPathPoint
     * @param mInsertCount
     * @param mCalPath
     * @param mTranPath
     */
    public void function_Catmull_Rom(ArrayList<Point> mAllPathPoint,
                                     int mInsertCount, ArrayList<Point> mCalPath, Path mTranPath) {

        Point section[];
        // Catmull-Rom needs a neighbour on each side of a segment, so with fewer than four points
        // nothing is added to the path or list.
        if (mAllPathPoint.size() < 4)
            return;
        mTranPath.moveTo(mAllPathPoint.get(0).x, mAllPathPoint.get(0).y);
        mCalPath.add(mAllPathPoint.get(0));
        // Each pass interpolates from section[1] to section[2], using section[0] and section[3]
        // only to shape the tangents; stopping at size-3 keeps i+2 within the list.
        for (int i = 1; i < (mAllPathPoint.size() - 2); i++) { // 去掉第一个点
            section = new Point[4];
            section[0] = mAllPathPoint.get(i - 1);
            section[1] = mAllPathPoint.get(i);
            section[2] = mAllPathPoint.get(i + 1);
            section[3] = mAllPathPoint.get(i + 2);
            for (int index = 1; index <= mInsertCount; index++) {
                // t runs from 1/mInsertCount up to 1, skipping 0 because that point is the
                // previous segment's end.
                float t = index * (1f / mInsertCount);
                float tt = t * t;
                float ttt = tt * t;
                Point pi = new Point();
                // Twice the uniform Catmull-Rom polynomial; at t = 1 the terms sum to
                // 2*section[2], so halving lands exactly on section[2].
                double x = 2 * section[1].x + (section[2].x - section[0].x) * t
                        + (2 * section[0].x - 5 * section[1].x + 4
                        * section[2].x - section[3].x)
                        * tt
                        + (3 * section[1].x - section[0].x - 3 * section[2].x + section[3].x)
                        * ttt;
                // Truncation to int can shift samples by up to one pixel.
                pi.x = (int) (x * 0.5d);
                double y = 2 * section[1].y + (section[2].y - section[0].y) * t
                        + (2 * section[0].y - 5 * section[1].y + 4
                        * section[2].y - section[3].y)
                        * tt
                        + (3 * section[1].y - section[0].y - 3 * section[2].y + section[3].y)
                        * ttt;
                pi.y = (int) (y * 0.5d);
                mTranPath.lineTo(pi.x, pi.y);
                mCalPath.add(pi);
            }
        }
        // Joins the last interpolated point, which equals the second-to-last input, to the final
        // padding point with a straight line.
        mTranPath.lineTo(mAllPathPoint.get(mAllPathPoint.size() - 1).x,
                mAllPathPoint.get(mAllPathPoint.size() - 1).y);
        mCalPath.add(mAllPathPoint.get(mAllPathPoint.size() - 1));
    }
}
