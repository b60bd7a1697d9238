/*
 * Lazily creates one process-wide holder on the first getInstance call. The holder fetches the
 * camera service from the application context once and hands the same CameraManager to every
 * caller afterwards.
 */
package com.ui.camera.camera2.manager;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.blankj.utilcode.util.Utils;

public class CameraManagerHolder {

    private static CameraManagerHolder instance;

    private CameraManager cameraManager;

    private CameraManagerHolder() {
        cameraManager = (CameraManager) Utils.getApp().getSystemService(Context.CAMERA_SERVICE);
    }

    public static CameraManagerHolder getInstance() {
        // Checks for null both before and inside the class lock, so the lock is only taken while
        // the instance is still missing.
        if (instance == null) {
            synchronized (CameraManagerHolder.class) {
                if (instance == null) {
                    instance = new CameraManagerHolder();
                }
            }
        }
        return instance;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }
}
