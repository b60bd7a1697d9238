/*
 * Video player view on a custom layout that keeps a mirror mode on its TextureView. applyMirror
 * turns mirrorMode into a scale matrix and runs whenever a surface becomes available or changes
 * size, since the pivot depends on the view size. A new surface also gets the stored rotation back
 * once playback has happened. startWindowFullscreen copies the mode fields into the fullscreen
 * player so it displays the same way.
 */
package com.ui.camera.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Surface;

import com.app.mier.camera.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class SampleVideo extends StandardGSYVideoPlayer {

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context,fullFlag);
    }
    private int cacheState = 0;

    //镜像的方式
    private int mirrorMode = 0;

    private int rotateState = 0;

    private String displayMode = "标准";
    
    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    private void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video;
    }


    /**
     * 恢复旋转角度
     */
    private void restoreRotation() {

        // mRotate is reapplied only after playback has started; before that the surface keeps the
        // view's own rotation.
        if(mHadPlay) {
            mTextureView.setRotation(mRotate);
            mTextureView.requestLayout();
        }
    }


    /**
     * 镜像
     */
    protected void applyMirror() {
        // 0 is identity, 1 flips left-right about the horizontal centre, 2 flips upside down about
        // the vertical centre; any other value leaves the transform as it was. Example: width 1080
        // gives pivot 540, so mode 1 maps x = 100 to 980.
        switch (mirrorMode) {
            case 0:
                //0不翻转
                Matrix matrix0 = new Matrix();
                matrix0.setScale(1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(matrix0);
                mTextureView.invalidate();
                break;
            case 1:
                // 1水平翻转
                Matrix matrix1 = new Matrix();
                matrix1.setScale(-1, 1, mTextureView.getWidth()/2, 0);
                mTextureView.setTransform(matrix1);
                mTextureView.invalidate();
                break;
            case 2:
                //2垂直翻转
                Matrix matrix = new Matrix();
                matrix.setScale(1, -1, 0, mTextureView.getHeight()/2);
                mTextureView.setTransform(matrix);
                mTextureView.invalidate();
                break;
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        //显示变化
        restoreRotation();
        applyMirror();
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        super.onSurfaceSizeChanged(surface, width, height);
        applyMirror();

    }


    /**
     * Same matrix as mode 2 but leaves mirrorMode alone, so the next surface or size change
     * reapplies the stored mode instead.
     */
    public void applyVerticalFlip() {
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1, 0, mTextureView.getHeight() / 2);
        mTextureView.setTransform(matrix);
        mTextureView.invalidate();
    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The parent creates the fullscreen player; the cast lets these fields be copied into it.
        SampleVideo sampleVideo = (SampleVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        sampleVideo.rotateState = rotateState;
        sampleVideo.cacheState = cacheState;
        sampleVideo.mirrorMode = mirrorMode;
        sampleVideo.displayMode = displayMode;
        return sampleVideo;

    }

}
