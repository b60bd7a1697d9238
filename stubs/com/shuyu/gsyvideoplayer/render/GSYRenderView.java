// Stand-in for GSYVideoPlayer (not served): the TextureView the video is drawn on, sized to the
// video's aspect ratio inside its container.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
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
}
