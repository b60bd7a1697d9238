// Stand-in for GSYVideoPlayer (not served): plays a url through android.media.MediaPlayer on a
// TextureView. The subclass's layout holds a container `surface_container` and a `back` button.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.mier.camera.R;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.IOException;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    protected GSYRenderView mTextureView;
    protected boolean mHadPlay;
    protected int mRotate;
    private ImageView backButton;
    private String url;
    private String title;
    private GSYSampleCallBack videoAllCallBack = new GSYSampleCallBack();
    private GSYVideoProgressListener progressListener;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int bufferedPercent;
    private boolean paused;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int duration = mediaPlayer.getDuration();
            int position = mediaPlayer.getCurrentPosition();
            if (progressListener != null && duration > 0) {
                progressListener.onProgress(position * 100 / duration, bufferedPercent, position, duration);
            }
            postDelayed(this, 500);
        }
    };

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        backButton = findViewById(R.id.back);
        mTextureView = new GSYRenderView(context);
        mTextureView.setSurfaceTextureListener(this);
        ViewGroup container = findViewById(R.id.surface_container);
        container.addView(mTextureView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUp(String url, String title, GSYSampleCallBack videoAllCallBack,
                      GSYVideoProgressListener progressListener) {
        this.url = url;
        this.title = title;
        if (videoAllCallBack != null) {
            this.videoAllCallBack = videoAllCallBack;
        }
        this.progressListener = progressListener;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * Prepares the url and plays it once ready.
     */
    public void startPlayLogic() {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            mHadPlay = true;
            videoAllCallBack.onPrepared(url, title, this);
            post(progressTask);
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> mTextureView.setVideoSize(width, height));
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        mediaPlayer.setOnCompletionListener(mp -> {
            removeCallbacks(progressTask);
            videoAllCallBack.onAutoComplete(url, title, this);
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
        } catch (IOException e) {
            Debuger.printfError("cannot play " + url + ": " + e);
            return;
        }
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        videoAllCallBack.onStartPrepared(url, title, this);
        mediaPlayer.prepareAsync();
    }

    /**
     * Shows a new player of the same class over the whole window, playing the video from the start;
     * its back button closes it and this player starts again.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar flags are ignored in this stub, while the library hides the
        // action bar and the status bar according to them.
        GSYBaseVideoPlayer fullPlayer;
        try {
            fullPlayer = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(fullPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullPlayer.setUp(url, title, videoAllCallBack, progressListener);
        // The library hands the running playback back to the small player at its current position.
        // Here this player prepares the url again through startPlayLogic.
        fullPlayer.getBackButton().setOnClickListener(v -> {
            fullPlayer.release();
            content.removeView(fullPlayer);
            videoAllCallBack.onQuitFullscreen(url, title, fullPlayer);
            startPlayLogic();
        });
        // This differs from the library, where the full-screen player takes over the running
        // playback through its shared video manager and keeps the position. Here this player is
        // released and the new one prepares the url again.
        release();
        fullPlayer.startPlayLogic();
        videoAllCallBack.onEnterFullscreen(url, title, fullPlayer);
        return fullPlayer;
    }

    /**
     * Pauses a playing video; onVideoResume plays it on.
     */
    public void onVideoPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            removeCallbacks(progressTask);
            paused = true;
        }
    }

    public void onVideoResume() {
        if (paused && mediaPlayer != null) {
            paused = false;
            mediaPlayer.start();
            post(progressTask);
        }
    }

    public void release() {
        removeCallbacks(progressTask);
        paused = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void onSurfaceAvailable(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        onSurfaceAvailable(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        onSurfaceSizeChanged(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
