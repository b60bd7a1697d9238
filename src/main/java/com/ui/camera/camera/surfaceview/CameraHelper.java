/*
 * Stateless singleton that changes a given Camera's parameters: a torch on/off switch and the
 * exposure compensation. Each change reads the current Parameters, edits one value and writes them
 * back.
 */
package com.ui.camera.camera.surfaceview;

import android.hardware.Camera;

import java.util.List;

/**
 * 相机 参数: 闪光灯, 曝光补偿
 */
public class CameraHelper {

    private static final CameraHelper INSTANCE = new CameraHelper();

    public static CameraHelper getInstance() {
        return INSTANCE;
    }

    public void turnOnFlash(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOffFlash(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * The value is passed on unchecked; it must lie within the camera's minimum and maximum
     * exposure compensation.
     */
    public void setExposureCompensation(Camera camera, int value) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setExposureCompensation(value);
        camera.setParameters(parameters);
    }

    /**
     * A camera without a flash lists no such mode, and nothing is set then.
     */
    private void setFlashMode(Camera camera, String mode) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
