/*
 * Turns a standard seek bar into a vertical one. Measuring uses swapped specs and then swaps the
 * measured size back. Drawing rotates the canvas by −90 degrees so the horizontal track runs from
 * bottom to top. Touch input is mapped from the Y position, with the top of the view meaning the
 * maximum.
 */
package com.ui.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VSeekBar extends AppCompatSeekBar {

    public VSeekBar(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public VSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VSeekBar(Context context) {
        super(context);
    }

    protected void onDraw(Canvas c) {
        // The rotation plus a shift of −height brings the track drawn by the base class back
        // inside the view's bounds.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        Log.i("getHeight()", getHeight() + "");
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base class measures as if horizontal, with the specs swapped, and the result is
        // swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the swapped size to the base class so it lays out the track for the rotated
        // orientation.
        super.onSizeChanged(h, w, oldh, oldw);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // For example, with max 100, height 400 and a touch at y = 100, that is 25 from
                // the top, so progress becomes 75.
                int progressFromTop = (int) (getMax() * event.getY() / getHeight());
                setProgress(getMax() - progressFromTop);
                Log.i("Progress", getProgress() + "");
                // Calls onSizeChanged again with the current size, which passes the swapped
                // dimensions to the base class after the progress changes.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                Log.i("getWidth()", getWidth() + "");
                Log.i("getHeight()", getHeight() + "");

                break;
        }

        // Every event is consumed while the bar is enabled; a disabled bar returns false.
        return true;
    }

}
