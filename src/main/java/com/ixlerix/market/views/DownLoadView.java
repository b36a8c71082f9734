/*
 * Draws a ring-shaped progress indicator: an arc in the main paint from the top of the circle
 * clockwise through sweepAngle degrees, then an arc in the white paint over the remaining span.
 * setDownloadView derives color, stroke width and all three angles from one progress value given
 * in degrees. The bounding square is recomputed on every draw from the current view size.
 */
package com.ixlerix.market.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ixlerix.market.R;

/**
 * description：自定义环形下载进度view
 */
public class DownLoadView extends View {
    /**
     * Also sets how far setRecf pulls the arc bounds inward; the remainder arc's paint keeps a
     * fixed width of 5.
     */
    private int strokeWidth = 5;
    private int color;
    private RectF mRectF;
    private Paint mPaint;
    /**
     * Angles are in degrees, measured from the top of the circle because onDraw subtracts 90.
     */
    private float sweepAngle;//圆环终点到起点的度数
    private float surplesSweepAngle;//空余部分的度数
    private float surplusStartAngle;//空余部分的起点度数
    private Paint mSurplsPaint;//空余部分的画笔
    private RectF mSurplsRectF;//空余部分的矩形
    private String progress;
    private TextPaint mTextPaint;

    public DownLoadView(Context context) {
        this(context, null);
    }


    public DownLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DownLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initSurpls();
    }

    //初始化空余部分圆环
    private void initSurpls() {
        mSurplsPaint = new Paint();
        mSurplsPaint = new Paint();
        mSurplsRectF = new RectF();
        mSurplsPaint.setColor(getResources().getColor(R.color.white));
        mSurplsPaint.setStyle(Paint.Style.STROKE);
        mSurplsPaint.setStrokeWidth(5);
        mSurplsPaint.setAntiAlias(true);
    }


    //初始化画笔
    private void init() {
        mPaint = new Paint();
        mRectF = new RectF();
        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setStrokeWidth(1250);
        mTextPaint.setTextSize(50);

        mPaint.setColor(Color.YELLOW);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setAntiAlias(true);

    }

    //设置圆环所在的矩形
    private void setRecf() {
        int i;
        int width = getWidth();
        int height = getHeight();
        if (width > height) {
            i = height / 2;

        } else {
            i = width / 2;
        }

        // The square's side is the smaller view dimension, anchored at the top-left, with each
        // edge pulled in by half the stroke using integer division: a 200 x 300 view with stroke 5
        // gives i = 100 and bounds (2, 2, 198, 198).
        mRectF.set(0 + strokeWidth / 2, 0 + strokeWidth / 2,
                i * 2 - strokeWidth / 2, i * 2 - strokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setRecf();
        // Canvas angles grow clockwise from 3 o'clock, so a start of -90 is 12 o'clock.
        canvas.drawArc(mRectF, -90, sweepAngle, false, mPaint);
        canvas.drawArc(mRectF, surplusStartAngle - 90, surplesSweepAngle, false, mSurplsPaint);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        mPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }


    public void setColor(int color) {
        this.color = color;
        mPaint.setColor(color);
        invalidate();
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;

        invalidate();
    }

    public void setSurplesSweepAngle(float surplesSweepAngle) {
        this.surplesSweepAngle = surplesSweepAngle;
        invalidate();
    }


    public void setSurplusStartAngle(float surplusStartAngle) {
        this.surplusStartAngle = surplusStartAngle;
        invalidate();
    }

    public void setProgress(String progress) {
        this.progress = progress;
        invalidate();
    }

    public void setDownloadView(int color, int strokeWidth, int progress) {
        setColor(color);
        setStrokeWidth(strokeWidth);
        // Progress counts as degrees: 90 gives a main arc from 12 to 3 o'clock and a white arc
        // starting 90 degrees around that sweeps 270 to close the ring, while 360 fills it with
        // the main color.
        setSurplesSweepAngle(360 - progress);
        setSurplusStartAngle(progress);
        setSweepAngle(progress);
    }

}
