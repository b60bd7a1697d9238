/*
 * Image view that repeats its click while held down. A long press starts a runnable that performs
 * a click and posts itself again every interval. Lifting the finger or cancelling the touch
 * removes it.
 */
package com.custum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 长按时连续触发点击
 */
public class LongClickImageView extends AppCompatImageView {
    /**
     * Delay in milliseconds between repeated clicks; holding one second past the long press gives
     * about ten clicks.
     */
    private static final long REPEAT_INTERVAL = 100;

    private final Runnable repeatClick = new Runnable() {
        @Override
        public void run() {
            performClick();
            postDelayed(this, REPEAT_INTERVAL);
        }
    };

    public LongClickImageView(Context context) {
        this(context, null);
    }

    public LongClickImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnLongClickListener(v -> {
            // Returning true marks the long press handled, so releasing the finger does not add
            // one more click.
            post(repeatClick);
            return true;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The click chain stops only here; the event still goes to super so normal press
            // handling keeps working.
            removeCallbacks(repeatClick);
        }
        return super.onTouchEvent(event);
    }
}
