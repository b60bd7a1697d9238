package core.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.blankj.utilcode.util.Utils;

/**
 * 旋转矢量传感器: 把手机朝向 (0-360 度) 交给监听
 */
public class TiltSensor implements SensorEventListener {

    public interface RotationListener {
        void onRotationChanged(float rotation);
    }

    private static final TiltSensor INSTANCE = new TiltSensor();

    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    private RotationListener listener;

    public static TiltSensor getInstance() {
        return INSTANCE;
    }

    public void setListener(RotationListener listener) {
        this.listener = listener;
    }

    public void register() {
        SensorManager sensorManager = sensorManager();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister() {
        sensorManager().unregisterListener(this);
    }

    private SensorManager sensorManager() {
        return (SensorManager) Utils.getApp().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        if (listener != null) {
            listener.onRotationChanged((float) (Math.toDegrees(orientation[0]) + 360) % 360);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
