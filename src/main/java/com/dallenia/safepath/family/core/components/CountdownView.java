/*
 * Draws a pie-style countdown. A filled sector of the big color grows with elapsed wall-clock
 * time, a smaller circle is drawn over it, and child views are drawn on top. Each dispatchDraw
 * advances mTime and calls invalidate, so the view redraws every frame. When mTime passes
 * mTotalTime it wraps around, mPeriod is decremented, and the new count is posted to the
 * listener's activity handler. Once mPeriod drops below zero, that activity's sendNow is called
 * and the view is marked finished. Nothing in this class clears isFinish, so counting starts only
 * after a caller sets it to false and sets mPeriod.
 */
package com.dallenia.safepath.family.core.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.resources2.StyleableRes;
import ui.sos.AlertCountdownListener;

public class CountdownView extends RelativeLayout {
    public interface OnCounterChangeListener {
        void onCounterChanged(int count);
    }

    public OnCounterChangeListener mListener;
    public boolean isFinish = true;

    public long mLastFrameTime = System.currentTimeMillis();
    public int mWidth;
    public int mHeight;
    public float mStroke;

    public int mSpeed;
    public int mPeriod;
    public long mTime;
    public int mTotalTime;

    public int mSmallCircleColor;
    public int mBigCircleColor;
    public boolean isSetSize;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults apply when an attribute is absent: stroke 0, timeCircle 1000 and maxAngle 360.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.CountdownView, 0, 0);
        mStroke = a.getDimension(StyleableRes.CountdownView_stroke, 0);
        // mSpeed is the number of milliseconds it takes mTime to advance by mTotalTime;
        // dispatchDraw divides by it.
        mSpeed = a.getInteger(StyleableRes.CountdownView_timeCircle, 1000);
        mTotalTime = a
                .getInteger(StyleableRes.CountdownView_maxAngle, 360);
        mSmallCircleColor = a.getColor(StyleableRes.CountdownView_colorSmallCircle, Color.WHITE);
        mBigCircleColor = a.getColor(StyleableRes.CountdownView_colorBigCircle, Color.BLACK);
        a.recycle();
    }

    public final void setOnCounterChangeListener(OnCounterChangeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The size is captured once, on the first draw, so later layout size changes are not
        // picked up.
        if (!isSetSize) {
            mWidth = this.getWidth();
            mHeight = this.getHeight();
            isSetSize = true;
        }
        long nowTime = System.currentTimeMillis();
        long deltaTime = nowTime - mLastFrameTime;
        // With the defaults, a 16 ms frame gives 16 * 360 / 1000 = 5; integer division drops the
        // fraction (5.76).
        long delta = deltaTime * mTotalTime / mSpeed;
        if (!isFinish)
            mTime += delta;
        // The timestamp is refreshed even while finished, so a later restart does not count the
        // idle gap as elapsed time.
        mLastFrameTime = System.currentTimeMillis();
        // A loop rather than an if, so one long frame gap that covers several cycles decrements
        // mPeriod once per cycle.
        while (mTime > mTotalTime && !isFinish) {
            mTime -= mTotalTime;
            if (--mPeriod >= 0) {
                if (mListener != null) {
                    // The count is copied into a final local for the lambda, and the callback runs
                    // later on the handler's thread, not inside draw.
                    final int period = mPeriod;
                    // The listener must actually be an AlertCountdownListener, or this cast throws
                    // ClassCastException.
                    final AlertCountdownListener listener = (AlertCountdownListener) mListener;
                    listener.activity.handler.post(() -> listener.onCounterChanged(period));
                }
            }
        }
        // This runs once, after the period after the last one wraps; isFinish then stops further
        // counting and callbacks.
        if (mPeriod < 0 && !isFinish) {
            if (mListener != null) {
                ((AlertCountdownListener) mListener).activity.sendNow();
                mTime = 360;
            }
            isFinish = true;
        }

        // The drawing area is the largest centered square; for a 300x200 view, size is 200, ret is
        // 0 and retX is 50.
        int size = Math.min(mWidth, mHeight);
        int ret = (mHeight - size) / 2;
        int retX = (mWidth - size) / 2;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rect = new RectF(retX, ret, size + retX, size + ret);
        paint.setColor(mBigCircleColor);
        // rect.centerX() already equals retX + size / 2, so this averages two equal values; for
        // the 300x200 example both are 150.
        float centerX = (rect.centerX() + retX + size / 2.0f) / 2.0f;
        float centerY = (rect.centerY() + ret + size / 2.0f) / 2.0f;
        canvas.save();
        // Rotating 180 degrees about the center moves the 90-degree start angle from the bottom to
        // the top, so the sector sweeps clockwise from twelve o'clock.
        canvas.rotate(180, centerX,
                centerY);
        if (isFinish) {
            canvas.drawArc(rect, 90, 360, true, paint);
        } else {
            // The sweep is capped at a full circle, even if mTotalTime is larger than 360.
            canvas.drawArc(rect, 90, Math.min(mTime, 360), true, paint);
        }
        canvas.restore();
        Paint paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(mSmallCircleColor);
        // For a 200x200 view with a stroke of 20, rect.right is 200 and the radius is 90, leaving
        // a 10 px ring of the big color.
        canvas.drawCircle(centerX, centerY, (rect.right - mStroke) / 2.0f, paintCircle);
        // Children are drawn after the circles so they appear on top, and invalidate schedules the
        // next frame, which keeps the animation running.
        super.dispatchDraw(canvas);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is measured unconstrained, so it takes its own natural size.
            getChildAt(i).measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
