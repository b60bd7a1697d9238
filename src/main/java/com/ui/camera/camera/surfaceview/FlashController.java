/*
 * Stateless singleton that reads a camera's flash mode and switches its torch on or off. Every
 * method accepts a null camera and then does nothing.
 */
package com.ui.camera.camera.surfaceview;

import android.hardware.Camera;

/**
 * 闪光灯: 手电筒常亮开关
 */
public class FlashController {

    private static final FlashController INSTANCE = new FlashController();

    public static FlashController getInstance() {
        return INSTANCE;
    }

    public String getFlashMode(Camera camera) {
        // Null without a camera, and also when the camera's parameters report no flash mode.
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public void turnOn(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOff(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Cameras without a flash (most front cameras) list no modes.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
