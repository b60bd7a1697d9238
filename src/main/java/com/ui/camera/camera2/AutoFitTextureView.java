/*
 * Measures a TextureView so that it keeps a width-to-height ratio set by setAspectRatio. Until a
 * ratio is set, it takes exactly the sizes its parent offers.
 */
package com.ui.camera.camera2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 可设置自身长宽比的 {@link TextureView}.
 */
public class AutoFitTextureView extends TextureView {

    /**
     * Both values start at 0, which means no ratio. onMeasure uses the ratio only when both are
     * non-zero.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置长宽比
     *
     * @param width  宽
     * @param height 高
     */
    public void setAspectRatio(int width, int height) {
        // Zero is allowed and switches the view back to plain measuring. Only negative values are
        // rejected.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        // Requests a new layout so that onMeasure runs again with the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Keeps the side that already covers the ratio and enlarges the other one, so the
            // result can exceed the offered size. For example, with a 1920x1080 offer and a 4:3
            // ratio, 1080*4/3 is 1440, which is less than 1920, so the view measures 1920x1440.
            // Integer division truncates the result.
            if (width > height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
    }

}
