package core.camera.main.hardware;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

/**
 * 相机管理: 数量、打开、显示方向与朝向信息 (android.hardware.Camera)
 */
public class CameraManager {

    /**
     * The Camera API needs no context; the constructor keeps the caller's form.
     */
    public CameraManager(Context context) {
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public Camera openCamera(int index) {
        return Camera.open(index);
    }

    /**
     * The rotation the preview needs to stand upright on the activity's current display rotation.
     */
    public int getCameraDisplayOrientation(Activity activity, int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public void getCameraInfo(int index, CameraInfo cameraInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        cameraInfo.facing = info.facing;
    }

    public static class CameraInfo {
        public int facing;
    }
}
