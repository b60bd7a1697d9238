// Stand-in for the RangeSeekBar library (not served): a one-thumb seek bar dragged along its
// length; the thumb shows the value in the given decimal format. Left and right value are both
// the thumb's value.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean vertical;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float value;
    private DecimalFormat indicatorFormat = new DecimalFormat("0");
    private OnRangeChangedListener onRangeChangedListener;

    /**
     * The attributes go only to View here, unlike the library, which reads its own layout
     * attributes such as the minimum and maximum. The range stays 0 to 100 until setRange is
     * called.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    RangeSeekBar(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        this.vertical = vertical;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    /**
     * Reports the value, kept inside the new range, as a change not from the user.
     */
    public void setRange(float min, float max) {
        minValue = min;
        maxValue = max;
        setValue(value, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
        this.onRangeChangedListener = onRangeChangedListener;
    }

    private void setValue(float newValue, boolean fromUser) {
        value = Math.max(minValue, Math.min(maxValue, newValue));
        invalidate();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(this, value, value, fromUser);
        }
    }

    private float thumbRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /**
     * Length the thumb centre travels; the minimum is at the left, or at the bottom when vertical.
     */
    private float trackLength() {
        return (vertical ? getHeight() : getWidth()) - 2 * thumbRadius();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStartTrackingTouch(this, true);
                }
                // fall through: the press moves the thumb too
            case MotionEvent.ACTION_MOVE:
                float along = vertical ? getHeight() - thumbRadius() - event.getY() : event.getX() - thumbRadius();
                setValue(minValue + along / trackLength() * (maxValue - minValue), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onRangeChangedListener != null) {
                    onRangeChangedListener.onStopTrackingTouch(this, true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float fraction = maxValue > minValue ? (value - minValue) / (maxValue - minValue) : 0f;
        float thumbX = vertical ? getWidth() / 2f : radius + fraction * trackLength();
        float thumbY = vertical ? getHeight() - radius - fraction * trackLength() : getHeight() / 2f;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
        if (vertical) {
            canvas.drawLine(thumbX, radius, thumbX, getHeight() - radius, paint);
        } else {
            canvas.drawLine(radius, thumbY, getWidth() - radius, thumbY, paint);
        }
        canvas.drawCircle(thumbX, thumbY, radius, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(radius * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(indicatorFormat.format(value), thumbX, thumbY + radius * 0.25f, paint);
    }
}
