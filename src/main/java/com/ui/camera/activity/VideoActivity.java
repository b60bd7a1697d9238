/*
 * Plays one local video file in full screen. The path comes from the launch bundle under
 * "picturePath" and plays in the layout's SampleVideo view. initData uses both the path saved by
 * initParams and the player found by initView, so those two must run before it. initData
 * configures the player with GSYVideoOptionBuilder, binds it, wires the back button and starts
 * playback. The pause, resume and destroy lifecycle methods then pass on to that same player, and
 * onDestroy releases it.
 */
package com.ui.camera.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;

@Route(path = "/camera/VideoActivity")
public class VideoActivity extends BaseActivity {

    /**
     * Assigned in initView and then used by initData, the delayed flip runnable and every
     * lifecycle override, so it must be set before any of them run.
     */
    private SampleVideo videoPlayer;
    private String picturePath;
    @Override
    protected void initStatusBar(boolean lightMode) {
        // Ignores the lightMode argument and always passes false to the base class.
        super.initStatusBar(false);
    }

    @Override
    protected void initView() {
        videoPlayer = findViewById(R.id.video_player);
    }

    @Override
    protected void initData() {
        // build(videoPlayer) applies these options to the player, so it has to finish before
        // startPlayLogic below.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)  //是否允许触摸(移动，快进)
                .setRotateViewAuto(false) //是否自动旋转
                .setLockLand(false) //全屏时是否直接旋转为横屏
                .setAutoFullWithSize(false) //根据视频尺寸，自定进入全屏时旋转的角度
                .setShowFullAnimation(false)//全屏动画
                .setNeedLockFull(true) //是否需要全屏锁定屏幕功能
                .setUrl("file://" + picturePath)
                .setCacheWithPlay(false) //是否边播放边缓存
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Logs the first two extra arguments the player hands to this callback.
                        Debuger.printfError("***** " + "onEnterFullscreen" + " **** " + objects[0]);
                        Debuger.printfError("***** " + "onEnterFullscreen" + " **** " + objects[1]);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** " + "onQuitFullscreen" + " **** " + objects[0]);
                        Debuger.printfError("***** " + "onQuitFullscreen" + " **** " + objects[1]);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** " + "onPrepared" + " **** " + objects[0]);
                        Debuger.printfError("***** " + "onPrepared" + " **** " + objects[1]);
                        // The superclass handling runs first, so the ROM-specific flip below is
                        // applied after the player's own prepare step.
                        super.onPrepared(url, objects);
                        //小米、OPPO、魅族机型延迟 100ms 重新设置画面变换
                        if (RomUtils.isXiaomi() || RomUtils.isOppo() || RomUtils.isMeizu()) {
                            // Posted to the main thread 100 ms later. It reads the videoPlayer
                            // field when it fires, not when it is scheduled.
                            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoPlayer.applyVerticalFlip();
                                }
                            }, 100);
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }
                }).setLockClickListener(new LockClickListener() {
            // Lock toggles are accepted but trigger nothing extra here.
            @Override
            public void onClick(View view, boolean lock) {
            }
        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // Logs every progress tick with the current position and total duration as
                // reported by the player.
                Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
            }
        }).build(videoPlayer);
        // The player's own back button goes through the activity's normal back handling.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //开始播放逻辑
        videoPlayer.startPlayLogic();
        if (RomUtils.isXiaomi()) {

        }
    }

    @Override
    protected void initParams(Bundle bundle) {
        // Runs before initData so the path is available when the URL is built.
        this.picturePath = bundle.getString("picturePath");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback together with the activity so video does not keep running in the
        // background.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player after the base class has finished its own teardown.
        videoPlayer.release();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the video_player view that initView looks up.
        return R.layout.video_activity;
    }

    @Override
    protected void loadData() {
    }
}
