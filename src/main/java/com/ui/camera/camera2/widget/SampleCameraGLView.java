/*
 * GL surface view that listens to its own touches and forwards only the finger-down event, along
 * with its current size, to an optional CameraTouchListener. Other actions are ignored. The touch
 * is never consumed here.
 */
package com.ui.camera.camera2.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SampleCameraGLView extends GLSurfaceView implements View.OnTouchListener {

    public interface CameraTouchListener {
        void onTouchDown(MotionEvent motionEvent, int width, int height);
    }

    private CameraTouchListener touchListener;

    public SampleCameraGLView(Context context) {
        this(context, null);
    }

    public SampleCameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as its own touch listener, so any later setOnTouchListener call on this
        // view would replace the forwarding.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (null != touchListener) {
                    // Passes the view's width and height so the listener can relate the touch
                    // position to the view's size.
                    touchListener.onTouchDown(motionEvent, view.getWidth(), view.getHeight());
                }
            }
            break;
            default:
        }
        // Returning false leaves the event to the view's own onTouchEvent.
        return false;
    }

    public void setTouchListener(CameraTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
