/*
 * Runs a full-screen camera whose preview passes through a GPUImage filter group: an RGB tint for
 * night vision, a movie writer used for recording, a transform filter for digital zoom, and an
 * exposure filter. From it the user takes photos, records clips that stop on a timer, zooms
 * between 1 and 50, switches lens, toggles the torch and picks an overlay skin. Start-up runs from
 * initData to the agreement dialog or to the camera and location permission request, and then to
 * initAfterPermission, which starts location, sounds, fonts, the tilt sensor, the first-run guide
 * and the login observer. Each onResume rebuilds the camera holder, view and filters, reopens the
 * camera and reapplies the zoom level, and onPause releases the camera again. Zooming past certain
 * levels depends on login and on a follow status that arrives through the presenter's view
 * callbacks.
 */
package com.ui.camera.activity;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.mier.camera.R;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.base.BaseActivity;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.custum.LongClickImageView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mier.common.net.bean.Result;
import com.ui.camera.bean.CameraSkin;
import com.ui.camera.camera.surfaceview.FlashController;
import com.ui.camera.dialog.AgreeDialog;
import com.ui.camera.dialog.CameraSkinDialog;
import com.ui.camera.dialog.FirstGuideDialog;
import com.ui.camera.dialog.SignAlreadyLoginDialog;
import com.ui.camera.dialog.SignNoLoginDialog;
import com.ui.camera.dialog.ZoomDialog;
import com.ui.camera.dialog.ZoomReminderDialog;
import com.ui.camera.view.HorizNavView;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;

import app.user.UserManager;
import app.net.RxSchedulers;
import core.camera.login.util.LoginUtils;
import core.camera.main.hardware.CameraManager;
import app.camera.ExtraKeys;
import app.ui.mine.contract.MineContract;
import core.util.Analytics;
import core.util.AppState;
import core.util.CoordinateFormat;
import core.util.FileUtils;
import core.util.PermissionDialogs;
import core.util.SoundPlayer;
import core.util.TiltSensor;
import core.util.TimeFormat;
import core.util.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageMovieWriter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import ui.mine.presenter.MinePresenterImpl;

@Route(path = "/camera/CameraActivity")
public class CameraActivity extends BaseActivity<MinePresenterImpl> implements MineContract.MineView {

    private LinearLayout exposureLayout;
    private LinearLayout videoTimeLayout;
    private TextView videoTimeText;
    private LinearLayout zoomLayout;
    private TextView filterText;
    private LinearLayout skinLayout;
    private LinearLayout communityLayout;
    private TextView userCenterText;
    private ImageView adButton;
    private TextView latitudeText;
    private TextView longitudeText;
    private TextView zoomNumText;
    private TextView zoomNumUnitText;
    private View redPointView;
    private TextView distanceText;
    private TextView exposureText;
    private ImageView takePhotoSwitchButton;
    private ImageView flashButton;
    private FrameLayout gpuContainer;
    private ImageView changeCameraButton;
    private ImageView cameraBackground;
    private View rightView;
    private HorizNavView rulerView;
    private View leftView;
    private GPUImageView gpuImageView;
    private VerticalRangeSeekBar exposureSeekBar;
    private ImageView takePhotoButton;
    /**
     * Sits second in the filter group, after the night-vision tint and ahead of the transform and
     * exposure filters, and is replaced on every initCameraAndFilters call.
     */
    private GPUImageMovieWriter videoRecorder;
    /**
     * True from startRecording until stopRecording; onStop and initCameraAndFilters check it so a
     * running clip is finished before its recorder goes away.
     */
    private boolean recording;
    // processing flag for capture
    private boolean photoReady = true;
    /**
     * Index of the chosen skin, passed on to the share screen as "position".
     */
    private int skinIndex = 0;
    /**
     * Each zoom button click moves zoomLevel by this amount, for example from 1.0 to 1.5 on zoom
     * up.
     */
    private float zoomStep = 0.5f;
    public LocationClient locationClient = null;
    private LocationListener locationListener = new LocationListener();
    private LongClickImageView zoomUpButton;
    private LongClickImageView zoomDownButton;
    private AgreeDialog agreeDialog = AgreeDialog.newInstance();
    private CameraHolder cameraHolder;
    private boolean userInfoLoaded;
    /**
     * Extra digital scale the transform filter applies on top of hardware zoom; applyZoom keeps it
     * at 1 while a hardware ratio interval covers zoomLevel.
     */
    private float zoomScale = 1;
    /**
     * Requested zoom, kept within 1 to 50 by setZoom and shown on the zoom label with one decimal.
     */
    private float zoomLevel = 1;
    private ZoomDialog zoomDialog = ZoomDialog.newInstance();
    private ZoomReminderDialog zoomReminderDialog = ZoomReminderDialog.newInstance();
    private FirstGuideDialog firstGuideDialog;
    private CameraSkinDialog skinDialog = CameraSkinDialog.newInstance();
    /**
     * Display rotation for the open camera, computed in openCameraInstance and handed to GPUImage.
     */
    private int cameraOrientation;
    private Disposable exposureTimerDisposable;
    private Disposable videoTimerDisposable;
    // 跟随状态  0-未跟随 1-已跟随
    private int followWechat;
    // 登录成功后发起的签到
    private boolean signPending;
    // 等待登录后做放大操作
    private boolean loginPendingZoom;
    private SoundPlayer zoomSound;
    private CameraManager cameraManager;
    private GPUImageFilterGroup filterGroup;
    private GPUImageRGBFilter nightVisionFilter;
    private GPUImageExposureFilter exposureFilter;
    private GPUImageTransformFilter transformFilter;
    private boolean nightVisionOn;
    private SoundPlayer takePhotoSound;
    /**
     * Stays false until the first seek bar callback, so that callback sets no sound.
     */
    private boolean exposureInitialized;
    /**
     * Last exposure value that played a sound; a callback with the same value stays silent.
     */
    private float lastExposureValue;
    private SoundPlayer exposureSound;
    // 拍照 or 录像
    private boolean photoMode = true;
    /**
     * Clip length in timer ticks: the interval emits 0 to videoSeconds - 1 and recording stops on
     * the last one, so 12 gives about 11 seconds.
     */
    private int videoSeconds = 12;

    // Activity退出
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Two presses within 2.5 seconds finish every activity; a second press 1 s after the first
        // exits, while one 3 s later only shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - this.lastBackPressTime) > 2500) {
            showToast("再按一次退出程序");
            this.lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityUtils.finishAllActivities();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivChange:
                Analytics.onEvent("reversal_button", "镜头反转");
                cameraHolder.switchCamera();
                break;
            case R.id.ivFlash:
                Analytics.onEvent("flashlight_button", "闪光灯");
                // The torch is toggled only for camera index 0; on any other index the click is
                // logged and nothing changes.
                if (cameraHolder.getCameraIndex() == 0) {
                    // Reads the camera's current flash mode: torch turns it off, any other mode
                    // turns it on, and the icon follows.
                    if (Camera.Parameters.FLASH_MODE_TORCH.equals(FlashController.getInstance().getFlashMode(cameraHolder.getCamera()))) {
                        FlashController.getInstance().turnOff(cameraHolder.getCamera());
                        flashButton.setImageResource(R.mipmap.camera_flash_off);
                    } else {
                        FlashController.getInstance().turnOn(cameraHolder.getCamera());
                        flashButton.setImageResource(R.mipmap.camera_flash_on);
                    }
                }
                break;
            case R.id.ivTakePhoto:
                if (photoMode) {
                    Analytics.onEvent("takephoto_button", "拍照");
                    takePhoto();
                } else {
                    Analytics.onEvent("video_button", "录像按钮");
                    // The microphone permission is requested on every record click; the rationale
                    // always asks again, and only a grant reaches toggleRecording.
                    PermissionUtils.permission(PermissionConstants.MICROPHONE).rationale((activity, shouldRequest) -> shouldRequest.again(true)).callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            // The toggle runs 200 ms after the grant, posted to the UI thread.
                            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toggleRecording();
                                }
                            }, 200);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showShort("权限已拒绝");
                        }
                    }).request();
                }
                break;
            case R.id.ivTakePhotoSwitch:
                Analytics.onEvent("switch_button", "切换按钮");
                // The icons change before photoMode flips, so this branch tests the mode being
                // left: leaving photo mode shows the record icons and the timer row.
                if (photoMode) {
                    // 录像模式
                    takePhotoButton.setImageResource(R.mipmap.camera_record_video_n);
                    takePhotoSwitchButton.setImageResource(R.mipmap.camera_record_video_switch);
                    videoTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    // 拍照模式
                    takePhotoButton.setImageResource(R.mipmap.camera_take_photo_n);
                    takePhotoSwitchButton.setImageResource(R.mipmap.camera_take_photo_switch);
                    videoTimeLayout.setVisibility(View.GONE);
                }
                photoMode = !photoMode;
                break;
            case R.id.ivZoomUp:
                // 放大
                if (UserManager.getInstance().isSoundEnabled() && zoomLevel < 50) {
                    zoomSound.play();
                }

                Map<String, Object> zoomUpParams = new ArrayMap<>();
                zoomUpParams.put("focus_big", "放大");
                Analytics.onEventParams("focus_button", zoomUpParams);

                // 已放到最大倍: the reminder (with its ad) instead of a step
                if (zoomLevel >= 50) {
                    if (!zoomReminderDialog.isAdded()) {
                        zoomReminderDialog.show(getSupportFragmentManager());
                    }
                    break;
                }

                if (zoomLevel < 0) {
                    setZoom(zoomLevel + zoomStep);
                } else if (zoomLevel < 20) {
                    if (StringUtils.isEmpty(UserManager.getInstance().getToken())) {
                        if (LoginUtils.canProceed(getApplicationContext())) {
                            loginPendingZoom = true;
                            Analytics.onEvent("login_magnify", "登录_放大");
                            ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
                        }
                    } else {
                        boolean tip = SPUtils.getInstance().getBoolean("isShow20TimesDialog");
                        if (followWechat == 0 && !tip) {
                            if (LoginUtils.canProceed(getApplicationContext()) && !zoomDialog.isAdded()) {
                                Analytics.onEvent("alert_attention", "关注弹框");
                                zoomDialog.show(getSupportFragmentManager());
                            }
                            SPUtils.getInstance().put("isShow20TimesDialog", true);
                        } else {
                            // Example: at 19.5 with the flag set the level becomes 20.0, and the
                            // next click falls into the 20x-and-above branch.
                            setZoom(zoomLevel + zoomStep);
                        }
                    }
                } else if (zoomLevel >= 20) {
                    if (userInfoLoaded) {
                        if (followWechat == 1) {
                            setZoom(zoomLevel + zoomStep);
                        } else {
                            if (LoginUtils.canProceed(getApplicationContext()) && !zoomDialog.isAdded()) {
                                Analytics.onEvent("alert_attention", "关注弹框");
                                zoomDialog.show(getSupportFragmentManager());
                            }
                        }
                    } else {
                        presenter.loadUserByType(1);
                    }
                }
                break;
            case R.id.ivZoomDown:
                // The zoom-down sound plays only above 1x, since setZoom clamps the result back to
                // 1.
                if (UserManager.getInstance().isSoundEnabled() && zoomLevel > 1) {
                    zoomSound.play();
                }

                Map<String, Object> zoomDownParams = new ArrayMap<>();
                zoomDownParams.put("focus_small", "缩小");
                Analytics.onEventParams("focus_button", zoomDownParams);

                // setZoom clamps the result, so 1.0 - 0.5 gives 0.5 and then 1.0.
                setZoom(zoomLevel - zoomStep);
                break;
            case R.id.llCommunity:
                Analytics.onEvent("community_button", "社区");
                // The community URL comes from preferences; when it is empty or missing the click
                // does nothing.
                String bbsUrl = SPUtils.getInstance().getString("bbsUrl");
                if (!StringUtils.isEmpty(bbsUrl)) {
                    ARouter.getInstance().build("/main/CommonHorizontalWebViewActivity").withString("url", bbsUrl).navigation();
                }
                break;
            case R.id.tvUserCenter:
                Analytics.onEvent("person_button", "首页_个人中心");
                // Without a token the user is sent to login instead of the user centre.
                if (StringUtils.isEmpty(UserManager.getInstance().getToken())) {
                    ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
                } else {
                    ARouter.getInstance().build("/user/UserCenterActivity").navigation();
                }
                break;
            case R.id.tvExposure:
                Analytics.onEvent("brightness_button", "首页亮度按钮");
                // The exposure panel toggles; opening it starts the 5-second auto-hide timer, and
                // closing it leaves any pending timer running.
                if (exposureLayout.getVisibility() == View.VISIBLE) {
                    exposureLayout.setVisibility(View.GONE);
                } else {
                    exposureLayout.setVisibility(View.VISIBLE);
                    showExposureTemporarily();
                }
                break;
            case R.id.llSkin:
                Analytics.onEvent("telescope_button", "瞄准镜");
                skinDialog.show(getSupportFragmentManager());
                break;
            case R.id.ivCameraAD:
                Analytics.onEvent("ad_button", "首页右上角");
                // The ad URL comes from preferences; when it is empty the click only logs the
                // event.
                String adUrl = SPUtils.getInstance().getString("home_ad_url");
                if (!StringUtils.isEmpty(adUrl)) {
                    ARouter.getInstance().build("/main/CommonWebViewActivity").withString("url", adUrl).navigation();
                }
                break;
            case R.id.tvDistance:
                Analytics.onEvent("range_button", "测距按钮");
                ARouter.getInstance().build("/camera/CameraDistanceActivity").navigation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The video timer is stopped first so no later tick calls stopRecording on views and a
        // recorder that are being torn down.
        cancelVideoTimer();
        TiltSensor.getInstance().unregister();
        // The GPU view is paused and detached here as well as in onStop, which covers the case
        // where onStop has not already removed it.
        if (gpuImageView != null) {
            gpuImageView.onPause();
            gpuContainer.removeView(gpuImageView);
        }

        if (cameraHolder != null) {
            // The camera is released and location updates stop; both are created again only by
            // onResume and initAfterPermission.
            cameraHolder.pauseCamera();
        }
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releasing the camera on every pause lets the new holder in onResume open it again.
        if (cameraHolder != null) {
            cameraHolder.pauseCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing this makes the next zoom-up click at 20x or above fetch follow status again,
        // because showSecondaryUser treats its first reply after resume as that click's step.
        userInfoLoaded = false;
        AppState.getInstance().setInBackground(false);
        TiltSensor.getInstance().register();
        // A fresh CameraHolder starts at camera index 0, so each resume reopens the first camera
        // even if the user had switched lens.
        initCameraAndFilters();
        cameraHolder.resumeCamera();
        // The previous zoomLevel is reapplied only when a camera actually opened; otherwise
        // applyZoom would work on no camera.
        if (cameraHolder.getCamera() != null && gpuImageView != null) {
            setZoom(zoomLevel);
        }
        if (gpuImageView != null) {
            gpuImageView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The sensor and GPU view are stopped here, and a running clip is stopped so its file is
        // finished before the app leaves the foreground.
        TiltSensor.getInstance().unregister();
        if (gpuImageView != null) {
            gpuImageView.onPause();
            gpuContainer.removeView(gpuImageView);
        }

        if (recording) {
            stopRecording();
        }
    }

    private void startRecording() {

        recording = true;

        // Lens and mode switching are disabled while recording and enabled again in stopRecording.
        changeCameraButton.setEnabled(false);
        takePhotoSwitchButton.setEnabled(false);

        // The timer starts before the recorder so the first tick at zero shows the red dot and 00
        // time straight away.
        startVideoTimer();

        final File file = FileUtils.createVideoFile();
        // The clip is written to a new video file at the full screen width and height.
        videoRecorder.startRecording(file.getAbsolutePath(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    // 计时器
    private void startVideoTimer() {

        // 先停止旧计时器
        cancelVideoTimer();
        // intervalRange(0, videoSeconds, 0, 1 s) emits 0 at once and then one value per second;
        // with 12 the values are 0 to 11, and 11 stops the recording instead of updating the
        // display.
        videoTimerDisposable = Observable.intervalRange(0, videoSeconds, 0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.getTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long videoCount) throws Exception {
                        LogUtils.e("videoCount->" + videoCount);
                        if (videoSeconds - 1 == videoCount.intValue()) {
                            stopRecording();
                        } else {
                            // Even ticks show the red dot and odd ticks hide it, so it blinks with
                            // a one-second period.
                            if (videoCount % 2 == 0) {
                                redPointView.setVisibility(View.VISIBLE);
                            } else {
                                redPointView.setVisibility(View.INVISIBLE);
                            }
                            videoTimeText.setText(TimeFormat.formatSeconds(videoCount.intValue()));
                        }
                    }
                });
    }

    private void cancelExposureTimer() {
        // Disposing the pending hide lets a newer timer replace it; the field is not cleared, and
        // disposing an already disposed Disposable does nothing.
        if (exposureTimerDisposable != null) {
            exposureTimerDisposable.dispose();
        }
    }

    private void stopRecording() {
        // The timer is cancelled before the recorder stops so no further tick runs; the display
        // then returns to zero with the dot visible.
        recording = false;
        cancelVideoTimer();
        videoRecorder.stopRecording();
        videoTimeText.setText("00:00:00");
        redPointView.setVisibility(View.VISIBLE);
        ToastUtils.showShort("视频已保存");

        changeCameraButton.setEnabled(true);
        takePhotoSwitchButton.setEnabled(true);
    }

    private void cancelVideoTimer() {
        if (videoTimerDisposable != null) {
            videoTimerDisposable.dispose();
        }
    }

    /**
     * 保存当前画面后跳转到分享页
     */
    private void takePhoto() {
        // photoReady gates the capture; the sound and a 100 ms vibration, if enabled, fire before
        // the save starts.
        if (photoReady) {
            photoReady = false;
            if (gpuImageView != null) {
                if (UserManager.getInstance().isSoundEnabled()) {
                    takePhotoSound.play();
                }

                if (SPUtils.getInstance().getBoolean("switchVibrate", true)) {
                    VibrateUtils.vibrate(100);
                }

                // The saved picture is what GPUImageView renders through the filter group, so the
                // tint, zoom scale and exposure are included.
                gpuImageView.saveToPictures(FileUtils.PICTURE_FOLDER, FileUtils.createPictureName(),
                        new GPUImageView.OnPictureSavedListener() {
                            @Override
                            public void onPictureSaved(Uri imageUri, String picturePath) {
                                // photoReady is reset before the navigation is posted to the UI
                                // thread; the share screen receives the skin position and the
                                // saved path.
                                photoReady = true;
                                runOnUiThread(() ->
                                        ARouter.getInstance().build("/camera/ShareActivity")
                                                .withInt("position", skinIndex)
                                                .withString("picturePath", picturePath)
                                                .navigation());
                            }
                        });
            }
        } else {
            ToastUtils.showShort("正在保存图片");
        }
    }

    private void applyZoom() {
        try {
            // Any failure here, including no open camera, is logged and skipped, and the digital
            // scale below is still applied with the current zoomScale.
            final Camera.Parameters parameters = cameraHolder.getCamera().getParameters();
            int max = parameters.getMaxZoom();
            // When the camera reports no zoom support, zoomScale stays at the full level setZoom
            // gave it, so all of the zoom is done by the transform filter.
            if (parameters.isZoomSupported()) {
                // Camera zoom ratios are in hundredths, so 100 means 1x and 400 means 4x.
                List<Integer> zoomRatios = parameters.getZoomRatios();
                if (zoomRatios != null) {
                    max = zoomRatios.size();
                } else {
                    // With no ratio list a single entry of 100 is used; its only index is also the
                    // last one, so the digital scale becomes zoomLevel / 1.
                    zoomRatios = new ArrayList<>();
                    zoomRatios.add(100);
                }

                // Example with ratios [100, 200, 400]: level 3.0 gives index 1 and hardware 2x;
                // level 5.0 gives the last index, 2.
                int newZoom = findZoomIndex(zoomRatios);
                // New parameters are set only when the hardware index actually changes.
                if (parameters.getZoom() != newZoom) {
                    parameters.setZoom(newZoom);
                    cameraHolder.getCamera().setParameters(parameters);
                }

                // Below the last index the digital scale is 1. At the last index it covers the
                // rest: level 5.0 with a 4x last ratio gives 5 / 4 = 1.25.
                if (newZoom < zoomRatios.size() - 1) {
                    zoomScale = 1;
                } else {
                    zoomScale = zoomLevel / (zoomRatios.get(newZoom) / 100f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A uniform scale matrix of zoomScale on all three axes is sent to the transform filter,
        // which enlarges the preview about its centre.
        float[] mat = new float[16];
        Matrix.setIdentityM(mat, 0);
        Matrix.scaleM(mat, 0, zoomScale, zoomScale, zoomScale);
        if (transformFilter != null) {
            transformFilter.setTransform3D(mat);
        }

        // Locale.US keeps a dot as the decimal separator, so 2.5 shows as "2.5" whatever the
        // device locale.
        zoomNumText.setText(String.format(Locale.US, "%.1f", zoomLevel));
    }

    private void initCameraAndFilters() {
        // A recording still running is finished on its own recorder before that is replaced, so
        // its file is written.
        if (recording) {
            stopRecording();
        }
        // A new manager and holder are made on every call, so the camera index starts again at 0.
        cameraManager = new CameraManager(this);
        cameraHolder = new CameraHolder();

        // A resume without a stop (a see-through screen, e.g. the permission request, on top)
        // still has the old view in the container.
        if (gpuImageView != null) {
            gpuContainer.removeView(gpuImageView);
        }
        // A new GPUImageView is created and added on every resume, together with new filter
        // instances.
        gpuImageView = new GPUImageView(this);
        gpuContainer.addView(gpuImageView);
        nightVisionFilter = new GPUImageRGBFilter();
        transformFilter = new GPUImageTransformFilter();
        videoRecorder = new GPUImageMovieWriter();
        exposureFilter = new GPUImageExposureFilter();
        // An exposure of 0 leaves brightness unchanged until the seek bar moves.
        exposureFilter.setExposure(0f);

        // Filters run in list order: tint, recorder, zoom transform, exposure.
        List<GPUImageFilter> list = new LinkedList<>();
        list.add(nightVisionFilter);
        list.add(videoRecorder);
        list.add(transformFilter);
        list.add(exposureFilter);
        filterGroup = new GPUImageFilterGroup(list);

        gpuImageView.setFilter(filterGroup);

        // The saved night-vision choice is restored; either branch also logs its analytics event
        // and writes the same value back.
        boolean nightVision = SPUtils.getInstance().getBoolean("nightVision", false);
        if (nightVision) {
            enableNightVision();
        } else {
            disableNightVision();
        }
    }

    private void disableNightVision() {
        nightVisionOn = false;
        // Multipliers of 1 on every channel leave colours as they are.
        nightVisionFilter.setBlue(1f);
        nightVisionFilter.setGreen(1F);
        nightVisionFilter.setRed(1f);
        Analytics.onEvent("filter_button", "夜视仪 关");
        filterText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camera_filter_off, 0, 0);
        SPUtils.getInstance().put("nightVision", false);
    }

    private void enableNightVision() {
        nightVisionOn = true;
        // Red and blue are zeroed so only the green channel passes, tinting the preview green.
        nightVisionFilter.setBlue(0F);
        nightVisionFilter.setGreen(1F);
        nightVisionFilter.setRed(0F);
        Analytics.onEvent("filter_button", "夜视仪 开");
        filterText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camera_filter_on, 0, 0);
        SPUtils.getInstance().put("nightVision", true);
    }

    private void toggleRecording() {
        if (recording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    private void requestPermissions() {
        // Camera and location are requested together; the rationale always asks again.
        PermissionUtils.permission(PermissionConstants.CAMERA,
                PermissionConstants.LOCATION).rationale((activity, shouldRequest) -> shouldRequest.again(true)).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                // A grant runs the rest of the start-up set-up.
                initAfterPermission();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // A permanent denial offers the app settings screen (its confirm button also exits
                // the app) or a plain dismiss. An ordinary denial offers another request or an
                // exit.
                if (CollectionUtils.isNotEmpty(deniedForever)) {
                    PermissionDialogs.showSettingsDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PermissionUtils.launchAppDetailsSettings();
                            AppUtils.exitApp();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else if (CollectionUtils.isNotEmpty(denied)) {
                    PermissionDialogs.showRetryDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.exitApp();
                        }
                    });
                }
            }
        }).request();
    }

    private void initAfterPermission() {
        // 百度定位
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        locationClient.start();

        takePhotoSound = new SoundPlayer("sound/takePhoto.mp3");
        exposureSound = new SoundPlayer("sound/exposure.wav");

        zoomSound = new SoundPlayer("sound/zoom.mp3");

        // One digital-style font from the assets is used for every numeric readout.
        Typeface numTypeface = Typeface.createFromAsset(getAssets(), "font/Digital.ttf");
        zoomNumText.setTypeface(numTypeface);
        zoomNumUnitText.setTypeface(numTypeface);
        videoTimeText.setTypeface(numTypeface);
        latitudeText.setTypeface(numTypeface);
        longitudeText.setTypeface(numTypeface);

        // Side-view padding starts at 50 dp. A screen taller than 1080 px also crops the
        // background to fill and adds 100 px; otherwise a width over 1920 px adds half the excess.
        // For example, 2400 by 1080 gives 50 dp + 240 px.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        int padding = SizeUtils.dp2px(50);
        if (screenHeight > 1080) {
            cameraBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            padding += 100;
        } else if (screenWidth > 1920) {
            padding += (screenWidth - 1920) / 2;
        }
        ViewUtils.resize(leftView, padding);
        ViewUtils.resize(rightView, padding);
        ViewUtils.setMargins(cameraBackground, 0, 35, 21, 0);

        // The exposure bar runs from 0 to 3, and its left value goes straight into the exposure
        // filter.
        exposureSeekBar.setIndicatorTextDecimalFormat("0.0X");
        exposureSeekBar.setRange(0, 3);

        // Each tilt reading is passed on to the ruler view.
        TiltSensor.getInstance().setListener(new TiltSensor.RotationListener() {
            @Override
            public void onRotationChanged(float rotation) {
                rulerView.setValue(rotation, 0, 460, 1);
            }
        });

        checkFirstLaunch();

        // The observer is tied to this activity's lifecycle. After a login success it waits 500
        // ms, then either continues a zoom-up that was waiting on login, showing the follow dialog
        // once without stepping the zoom, or loads sign info with signPending set so an
        // already-signed reply shows its dialog.
        LiveEventBus.get("logInSuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                if (isSuccess) {
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loginPendingZoom) {
                                loginPendingZoom = false;
                                boolean tip = SPUtils.getInstance().getBoolean("isShow20TimesDialog");
                                if (!tip) {
                                    Analytics.onEvent("alert_attention", "关注弹框");
                                    // Shown only when not already attached (a dismiss of a
                                    // never-shown dialog throws).
                                    if (!zoomDialog.isAdded()) {
                                        zoomDialog.show(getSupportFragmentManager());
                                    }
                                    SPUtils.getInstance().put("isShow20TimesDialog", true);
                                }
                            } else {
                                signPending = true;
                                presenter.loadSignInfo();
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    private void checkFirstLaunch() {
        int guideStep = UserManager.getInstance().getGuideStep();
        // A guide step of -1 shows the first-run guide dialog, whose skip or close continues from
        // there; any other step goes straight to loading user data.
        if (guideStep == -1) {
            firstGuideDialog.show(getSupportFragmentManager());
        } else {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        // Without a token only loadUserByType(0) is asked for; with a token, sign info and user
        // info are both requested.
        if (StringUtils.isEmpty(UserManager.getInstance().getToken())) {
            presenter.loadUserByType(0);
        } else {
            presenter.loadSignInfo();
            presenter.loadUserInfo();
        }
    }

    private void showExposureTemporarily() {
        // The previous timer is cancelled first, so every call restarts the 5-second countdown: a
        // change 3 s after opening hides the panel at 8 s.
        cancelExposureTimer();
        exposureTimerDisposable = Observable.timer(5, TimeUnit.SECONDS).compose(RxSchedulers.getTransformer()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                exposureLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initListener() {

        // Skipping the first guide dialog goes straight to loading user data, with no guide pages.
        firstGuideDialog.setSkipListener(new FirstGuideDialog.SkipListener() {
            @Override
            public void onSkip() {
                loadUserInfo();
            }
        });
        firstGuideDialog.setCloseListener(new FirstGuideDialog.CloseListener() {
            @Override
            public void onClose() {
                // Closed without its skip: the step is now GUIDE_FIRST, and the guide goes on at
                // page 2.
                if (!isFinishing()) {
                    showGuide(2, zoomLayout, R.layout.guide_detail_2, HighLight.Shape.RECTANGLE);
                }
            }
        });

        // Accepting records the agreement so initData goes straight to the permission request next
        // time.
        agreeDialog.setAgreeCallback(() -> {
            SPUtils.getInstance().put("isFirstShowAgreement", false);
            requestPermissions();
        });

        // The filter label toggles night vision, and enable or disable saves the choice for the
        // next resume.
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nightVisionOn) {
                    disableNightVision();
                } else {
                    enableNightVision();
                }
            }
        });

        exposureSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Every change, from the user or from code, keeps the exposure panel visible for
                // another 5 seconds.
                showExposureTemporarily();

                // Before initCameraAndFilters has run there is no filter to update.
                if (exposureFilter == null) {
                    return;
                }

                exposureFilter.setExposure(leftValue);

                // After the first callback a sound plays only when the value differs from the last
                // one that played.
                if (lastExposureValue != leftValue && exposureInitialized) {
                    if (UserManager.getInstance().isSoundEnabled()) {
                        exposureSound.play();
                    }
                    lastExposureValue = leftValue;
                } else {
                    // 第一次回调不播放音效
                    exposureInitialized = true;
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        skinDialog.setSkinListener(new CameraSkinDialog.SkinSelectListener() {
            @Override
            public void onSkinSelected(int position) {
                // The index is stored before the lookup, so it changes even when the list has no
                // skin at that position.
                skinIndex = position;
                CameraSkin cameraSkin = ExtraKeys.skins.get(position);
                if (cameraSkin == null) {
                    return;
                }

                // Positions 0, 6 and 7 hide the side views; every other skin shows them.
                if (position == 0 || position == 6 || position == 7) {
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                } else {
                    leftView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.VISIBLE);
                }

                Analytics.onEvent("telescope_button", cameraSkin.getDec());

                // The background image comes from the skin entry, and the dialog closes after the
                // selection.
                cameraBackground.setImageResource(cameraSkin.getSkinOriginal());
                skinDialog.dismiss();
            }
        });
        // All these views send their clicks to onClick above, which switches on the view id.
        zoomUpButton.setOnClickListener(this);
        zoomDownButton.setOnClickListener(this);
        communityLayout.setOnClickListener(this);
        userCenterText.setOnClickListener(this);
        skinLayout.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        changeCameraButton.setOnClickListener(this);
        adButton.setOnClickListener(this);
        distanceText.setOnClickListener(this);
        takePhotoSwitchButton.setOnClickListener(this);
        exposureText.setOnClickListener(this);
    }

    @Override
    public void showSecondaryUser(Result<User> result) {
        // A null or failed result changes nothing, not even the follow status.
        if (result == null) return;
        if (result.isSuccess()) {
            User user = result.getData();
            if (user != null) {
                followWechat = user.getFollow_wechat();
                // Only the first user reply after a resume acts on behalf of the zoom-up click
                // that asked for it; after that, userInfoLoaded lets onClick use the cached follow
                // status.
                if (!userInfoLoaded) {
                    if (followWechat == 1) {
                        setZoom(zoomLevel + zoomStep);
                    } else {
                        if (LoginUtils.canProceed(getApplicationContext()) && !zoomDialog.isAdded()) {
                            Analytics.onEvent("alert_attention", "关注弹框");
                            zoomDialog.show(getSupportFragmentManager());
                        }
                    }
                }
                userInfoLoaded = true;
            }
        }
    }

    @Override
    protected void initView() {
        gpuContainer = findViewById(R.id.flGpu);
        cameraBackground = findViewById(R.id.ivCameraBg);
        takePhotoButton = findViewById(R.id.ivTakePhoto);
        changeCameraButton = findViewById(R.id.ivChange);
        flashButton = findViewById(R.id.ivFlash);
        userCenterText = findViewById(R.id.tvUserCenter);
        communityLayout = findViewById(R.id.llCommunity);
        exposureSeekBar = findViewById(R.id.sbExposureCompensation);
        leftView = findViewById(R.id.viewLeft);
        rightView = findViewById(R.id.viewRight);
        rulerView = findViewById(R.id.rulerView);
        skinLayout = findViewById(R.id.llSkin);
        filterText = findViewById(R.id.tvFilter);
        zoomNumText = findViewById(R.id.tvZoomNum);
        zoomNumUnitText = findViewById(R.id.tvZoomNumX);
        zoomUpButton = findViewById(R.id.ivZoomUp);
        zoomDownButton = findViewById(R.id.ivZoomDown);
        adButton = findViewById(R.id.ivCameraAD);
        latitudeText = findViewById(R.id.tvLatitude);
        longitudeText = findViewById(R.id.tvLongitude);
        zoomLayout = findViewById(R.id.llZoom);
        distanceText = findViewById(R.id.tvDistance);
        videoTimeText = findViewById(R.id.tvVideoTime);
        redPointView = findViewById(R.id.viewRedPoint);
        videoTimeLayout = findViewById(R.id.llVideoTime);
        takePhotoSwitchButton = findViewById(R.id.ivTakePhotoSwitch);
        exposureText = findViewById(R.id.tvExposure);
        exposureLayout = findViewById(R.id.llExposure);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.camera_activity;
    }

    @Override
    protected void createPresenter() {
        this.presenter = new MinePresenterImpl();
    }

    @Override
    protected void initData() {

        // The guide dialog is created here because checkFirstLaunch and the listeners set up in
        // initListener both use it.
        firstGuideDialog = new FirstGuideDialog();

        //第一次显示协议
        boolean firstShow = SPUtils.getInstance().getBoolean("isFirstShowAgreement", true);
        // The agreement dialog appears until it is accepted once; after that start-up goes
        // straight to permissions.
        if (firstShow) {
            agreeDialog.show(getSupportFragmentManager());
        } else {
            requestPermissions();
        }
    }

    @Override
    protected void initStatusBar(boolean lightMode) {
        // The status bar style is always set with false, whatever value is passed in.
        super.initStatusBar(false);
    }

    @Override
    public void showLoginUser(Result<User> result) {
        // Only the follow status is updated; no dialog is shown.
        if (result == null) return;
        if (result.isSuccess()) {
            User user = result.getData();
            if (user != null) {
                followWechat = user.getFollow_wechat();
            }
        }
    }

    @Override
    public void showSignInfo(Result<Sign> result) {
        // A successful reply with data shows the sign dialog with its gold amount. A failed reply
        // with code 400 shows the already-signed dialog only if the sign request came from a
        // login, and clears that flag so it shows once.
        if (result == null) return;
        if (result.isSuccess()) {
            Sign sign = result.getData();
            if (sign != null) {
                Bundle arguments = new Bundle();
                arguments.putInt("gold", sign.getSignGold());
                SignNoLoginDialog.newInstance(arguments).show(getSupportFragmentManager());
            }
        } else {
            if (result.getCode() == 400 && signPending) {
                signPending = false;
                SignAlreadyLoginDialog.newInstance().show(getSupportFragmentManager());
            }
        }
    }

    @Override
    protected void initWindow(Bundle savedInstanceState) {
        // The screen stays on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void showUserInfo(Result<User> result) {
        // A successful reply updates the follow status and shows the sign dialog with the user's
        // gold amount.
        if (result == null) return;
        if (result.isSuccess()) {
            User user = result.getData();
            if (user != null) {
                followWechat = user.getFollow_wechat();
                Bundle arguments = new Bundle();
                arguments.putInt("gold", user.getSignGold());
                SignNoLoginDialog.newInstance(arguments).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Each guide page highlights one view. Its next button stores the page index as the guide
     * step, and removal then opens the following page: 1 leads to 2 on the zoom row, 2 to 3 on the
     * skin row, 3 to 4 on the filter label, 4 to 5 on the user centre, and any other step loads
     * user data.
     */
    private void showGuide(int index, View view, int layoutId, HighLight.Shape shape) {
        NewbieGuide.with(this)
                .setLabel("guide" + index)
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller controller) {
                        int guideStep = UserManager.getInstance().getGuideStep();
                        if (guideStep == 1) {
                            showGuide(2, zoomLayout, R.layout.guide_detail_2, HighLight.Shape.RECTANGLE);
                        } else if (guideStep == 2) {
                            showGuide(3, skinLayout, R.layout.guide_detail_3, HighLight.Shape.ROUND_RECTANGLE);
                        } else if (guideStep == 3) {
                            showGuide(4, filterText, R.layout.guide_detail_4, HighLight.Shape.ROUND_RECTANGLE);
                        } else if (guideStep == 4) {
                            showGuide(5, userCenterText, R.layout.guide_detail_5, HighLight.Shape.CIRCLE);
                        } else {
                            loadUserInfo();
                        }
                        UserManager.getInstance().setGuideStep(guideStep);
                    }

                    @Override
                    public void onShowed(Controller controller) {

                    }
                })
                .addGuidePage(GuidePage.newInstance().setEverywhereCancelable(false)
                        .addHighLight(view, shape)
                        .setLayoutRes(layoutId)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView next = view.findViewById(R.id.ivGuideNext);
                                ImageView skip = view.findViewById(R.id.ivGuideSkip);
                                next.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // For example, next on page 3 stores step 3, so onRemoved
                                        // opens page 4 on the filter label.
                                        UserManager.getInstance().setGuideStep(index);
                                        controller.remove();
                                    }
                                });
                                skip.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Skip stores the last guide step and loads user data
                                        // before the page is removed.
                                        UserManager.getInstance().setGuideStep(ExtraKeys.LAST_GUIDE_STEP);
                                        loadUserInfo();
                                        controller.remove();
                                    }
                                });
                            }
                        }))
                .show();
    }

    /**
     * 返回zoomLevel所在区间的下标，找不到时返回最后一个下标
     */
    private int findZoomIndex(List<Integer> zoomLevels) {
        // The loop stops one short of the end and returns the first interval whose inclusive ends
        // hold zoomLevel. With [100, 200, 400], level 2.0 matches index 0 because 1.0 ≤ 2.0 ≤ 2.0.
        // A level above 4.0, or a one-entry list, falls through to the last index.
        for (int i = 0; i < zoomLevels.size() - 1; i++) {
            if (zoomLevels.get(i) / 100.0 <= zoomLevel && zoomLevel <= zoomLevels.get(i + 1) / 100.0) {
                return i;
            }
        }
        return zoomLevels.size() - 1;
    }

    /**
     * Sets the Zoom Level
     */
    public void setZoom(float zoom) {
        // Values are clamped to 1 to 50: 50.5 becomes 50 and 0.5 becomes 1.
        this.zoomLevel = zoom;
        if (zoom > 50f) {
            zoomLevel = 50f;
        } else if (zoom < 1f) {
            zoomLevel = 1f;
        }
        // The full level is used as the digital scale first; applyZoom replaces it when the camera
        // supports hardware zoom.
        zoomScale = zoomLevel;
        applyZoom();
    }

    /**
     * Receives location fixes and writes the formatted coordinates on the two readouts.
     */
    public class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            longitudeText.setText(CoordinateFormat.format(lon));
            latitudeText.setText(CoordinateFormat.format(lat));
        }
    }

    /**
     * Holds the open Camera and its index; initCameraAndFilters creates a new one on every resume,
     * starting at index 0.
     */
    private class CameraHolder {

        private Camera camera;
        private int cameraIndex = 0;

        /**
         * The preview callback is cleared before release, and the field is set to null so
         * getCamera returns null and a second release does nothing.
         */
        private void releaseCamera() {
            if (camera != null) {
                try {
                    camera.setPreviewCallback(null);
                    camera.release();
                    camera = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public int getCameraIndex() {
            return cameraIndex;
        }

        public Camera getCamera() {
            return camera;
        }

        public void pauseCamera() {
            releaseCamera();
        }

        public void resumeCamera() {
            openCameraInstance(cameraIndex);
        }

        public void switchCamera() {
            releaseCamera();
            // The index cycles through all cameras; with two cameras it goes 0, 1, 0. Zoom and
            // torch are not reapplied to the newly opened camera.
            cameraIndex = (cameraIndex + 1) % cameraManager.getCameraCount();
            openCameraInstance(cameraIndex);
        }

        /**
         * Open failures are logged and give null instead of throwing.
         */
        private Camera openCameraById(int cameraId) {
            Camera openedCamera = null;
            try {
                openedCamera = cameraManager.openCamera(cameraId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return openedCamera;
        }

        private void openCameraInstance(int cameraIndex) {
            // The field is assigned even when opening failed, so callers see null through
            // getCamera.
            camera = openCameraById(cameraIndex);
            LogUtils.e("camera", "  mCameraInstance-->" + camera);

            if (camera == null) {
                return;
            }

            Camera.Parameters params = camera.getParameters();
            if (params == null) {
                return;
            }

            List<String> focusModes = params.getSupportedFocusModes();
            // Continuous-picture focus is turned on only when the camera lists it among its focus
            // modes.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            camera.setParameters(params);
            cameraOrientation = cameraManager.getCameraDisplayOrientation(CameraActivity.this, cameraIndex);
            CameraManager.CameraInfo cameraInfo = new CameraManager.CameraInfo();
            cameraManager.getCameraInfo(cameraIndex, cameraInfo);
            // A front-facing camera is flipped, and the flag is passed as the last argument of
            // setUpCamera along with the display rotation.
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            if (gpuImageView.getGPUImage() != null) {
                gpuImageView.getGPUImage().setUpCamera(camera, cameraOrientation, false, flipHorizontal);
            }
        }
    }
}
