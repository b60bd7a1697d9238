// Stand-in for GSYVideoPlayer (not served): the TextureView the video is drawn on, sized to the
// video's aspect ratio inside its container; the short names are the ones its callers use.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.Matrix;
import android.view.TextureView;

public class GSYRenderView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public GSYRenderView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (width * videoHeight > height * videoWidth) {
                width = height * videoWidth / videoHeight;
            } else {
                height = width * videoHeight / videoWidth;
            }
        }
        setMeasuredDimension(width, height);
    }

    /** Rotation of the picture. */
    public void a(float rotation) {
        setRotation(rotation);
    }

    /** Transform of the picture, e.g. a mirror. */
    public void a(Matrix matrix) {
        setTransform(matrix);
    }

    /** Height of the picture. */
    public int a() {
        return getHeight();
    }

    /** Width of the picture. */
    public int e() {
        return getWidth();
    }

    /** Redraws the picture. */
    public void h() {
        invalidate();
    }

    /** Lays the picture out again. */
    public void l() {
        requestLayout();
    }
}
