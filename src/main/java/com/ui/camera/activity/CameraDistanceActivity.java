/*
 * Turns phone tilt into a ground distance. While the activity is resumed, the orientation sensor
 * feeds onSensorChanged, which takes the absolute pitch, multiplies the camera height by its
 * tangent and updates the angle and distance texts on every fifth event. The height comes from a
 * dialog in metres and is kept in centimetres. Flash and exposure controls act on the preview's
 * camera through CameraHelper, and the exposure bar's range is set once the preview has started.
 * onPause unregisters the sensor and pauses the preview, and onResume restores both.
 */
package com.ui.camera.activity;

import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.ui.camera.camera.gpu.RecordView;
import com.ui.camera.camera.surfaceview.CameraHelper;
import com.ui.camera.dialog.DistanceCourseDialog;
import com.ui.camera.dialog.DistanceDialog;

import core.util.Analytics;

import java.util.Locale;

@Route(path = "/camera/CameraDistanceActivity")
public class CameraDistanceActivity extends BaseActivity implements SensorEventListener {

    /**
     * 传感器管理
     */
    private SensorManager sensorManager = null;
    /**
     * 方向传感器
     */
    private Sensor orientationSensor = null;
    private TextView distanceText;
    private TextView angleText;
    private TextView heightText;
    /**
     * Reused scratch value: each sensor event first stores the absolute pitch in degrees here,
     * then overwrites it with the distance in centimetres.
     */
    private float tiltAngle;
    /**
     * Camera height in centimetres, set only when the height dialog is confirmed; until then it is
     * 0, so every distance reads 0.00 m.
     */
    private int cameraHeight;
    /**
     * Sensor event counter; the texts refresh only when it is a multiple of 5 (events 0, 5, 10,
     * ...), which thins out updates at the UI sensor rate.
     */
    private int frameCount;
    private TextView flashText;
    /**
     * Local flash state, starting off and flipped on each tap; it is not read back from the
     * camera.
     */
    private boolean flashOn;
    /**
     * Both dialogs are created once with the activity and shown again on each tap.
     */
    private DistanceDialog heightDialog = DistanceDialog.newInstance();
    private DistanceCourseDialog courseDialog = DistanceCourseDialog.newInstance();
    private TextView homeText;
    private LinearLayout heightEditLayout;
    private RecordView cameraView;
    private ImageView courseImage;
    private VerticalRangeSeekBar exposureSeekBar;

    @Override
    protected int getLayoutId() {
        return R.layout.camera_distance_activity;
    }

    @Override
    protected void initView() {
        heightText = findViewById(R.id.tvHeight);
        distanceText = findViewById(R.id.tvDistance);
        angleText = findViewById(R.id.angle);
        flashText = findViewById(R.id.tvFlash);
        homeText = findViewById(R.id.tvMain);
        heightEditLayout = findViewById(R.id.llEditHeight);
        courseImage = findViewById(R.id.ivCourse);
        exposureSeekBar = findViewById(R.id.sbExposureCompensation);
    }

    @Override
    protected void initParams(Bundle bundle) {
        // Keeps the screen on while this window is shown, so it does not dim during a measurement.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        cameraView = findViewById(R.id.textureView);
        // Indicator labels show one decimal followed by X, e.g. 1.0X.
        exposureSeekBar.setIndicatorTextDecimalFormat("0.0X");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Digital.ttf");
        distanceText.setTypeface(typeface);
        // The tutorial opens by itself while the preference isFirstDistanceCourse is true, which
        // is also its default when unset; this class does not write that key.
        if (SPUtils.getInstance().getBoolean("isFirstDistanceCourse", true)) {
            courseDialog.show(getSupportFragmentManager());
        }
        cameraView.setOnPreviewStartedListener(new RecordView.OnPreviewStartedListener() {
            @Override
            public void onPreviewStarted(Camera camera) {
                // Runs once the preview has started, because the camera parameters are needed; the
                // bar spans 0 to the maximum exposure compensation, so negative steps cannot be
                // chosen.
                int exposureCompensation = camera.getParameters().getMaxExposureCompensation();
                exposureSeekBar.setRange(0, exposureCompensation);
            }
        });
    }

    @Override
    protected void initListener() {
        courseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("range_teach", "测距教程");
                courseDialog.show(getSupportFragmentManager());
            }
        });
        homeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("rang_backIndex", "测距返回首页按钮");
                CameraDistanceActivity.this.finish();
            }
        });
        heightEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("rang_height", "测距高度按钮");
                heightDialog.show(getSupportFragmentManager());
            }
        });
        heightDialog.setHeightListener(new DistanceDialog.HeightConfirmListener() {
            @Override
            public void onHeightConfirmed(String height) {
                Analytics.onEvent("rangHeight_success", "测距高度按钮确定");
                // The label shows the dialog text as is; e.g. "1.5" stays "1.5" and is stored
                // below as 150 cm.
                heightText.setText(height);
                // Double.parseDouble throws NumberFormatException if the dialog returns text that
                // is not a number.
                // 米转换为厘米
                cameraHeight = (int) Math.round(Double.parseDouble(height) * 100);
            }
        });
        flashText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("rang_flashlight", "测距闪光灯");
                // Chooses on the local flag, then swaps the top icon to match the new state.
                if (flashOn) {
                    CameraHelper.getInstance().turnOffFlash(cameraView.getCamera());
                    flashText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.distance_camera_flash_off, 0, 0);
                } else {
                    CameraHelper.getInstance().turnOnFlash(cameraView.getCamera());
                    flashText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.distance_camera_flash_on, 0, 0);
                }
                flashOn = !flashOn;
            }
        });
        exposureSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Analytics.onEvent("range_luminance", "测距高度亮度调节");
                // The left thumb's value is cast to int, dropping the fraction (2.7 becomes step
                // 2); this runs and logs an event for every change the bar reports, whether from
                // the user or not.
                CameraHelper.getInstance().setExposureCompensation(cameraView.getCamera(), (int) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that comes before any onResume has set the manager.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is fetched and the listener registered on every resume, matching
        // unregisterListener in onPause so no events arrive while paused.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);// 注册方向传感器
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // values[1] of the orientation sensor is the pitch in degrees, from -180 to 180; taking
        // its absolute value makes tilting either way read the same.
        tiltAngle = Math.abs(values[1]);
        if (frameCount % 5 == 0) {
            angleText.setText("镜头角度：" + String.format(Locale.CHINA, "%.2f", tiltAngle));
        }
        // Ground distance = height × tan(angle). Example: 150 cm at 30° gives 150 × 0.577 ≈ 86.6
        // cm, shown as 0.87 m; at 0°, camera facing straight down, the distance is 0.
        tiltAngle = (float) (cameraHeight * Math.tan(tiltAngle * Math.PI / 180));
        // tan is negative between 90° and 180°, so the result is made positive; e.g. 120° gives
        // 150 × −1.732 ≈ −259.8, kept as 259.8 cm.
        if (tiltAngle < 0) {
            tiltAngle = -tiltAngle;
        }
        if (frameCount % 5 == 0) {
            // Centimetres are divided by 100 and printed in metres with two decimals.
            distanceText.setText(String.format(Locale.CHINA, "%.2f", tiltAngle / 100) + " m");
        }
        frameCount++;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 当传感器精度发生变化时, 调用该方法
    }
}
