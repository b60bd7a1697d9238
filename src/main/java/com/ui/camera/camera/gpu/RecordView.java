/*
 * Texture view that shows the back camera's preview through the old android.hardware.Camera API.
 * onResume opens the camera and starts the preview once the surface texture exists; otherwise the
 * preview waits for onSurfaceTextureAvailable. onPause and the texture's destruction both release
 * the camera. The preview listener then gets the open Camera, for example to change flash or
 * exposure.
 */
package com.ui.camera.camera.gpu;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

import com.ui.camera.camera2.AutoFitTextureView;

import java.io.IOException;

/**
 * 相机预览: onResume 打开后置相机, onPause 释放; 预览开始后通知监听
 */
public class RecordView extends AutoFitTextureView implements TextureView.SurfaceTextureListener {

    private Camera camera;
    private OnPreviewStartedListener onPreviewStartedListener;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void onResume() {
        if (camera == null) {
            // Camera.open() with no argument opens the first back-facing camera; the 90° display
            // rotation suits a portrait screen.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
        }
        // If the texture is not ready yet, the preview starts from onSurfaceTextureAvailable
        // instead.
        if (isAvailable()) {
            startPreview(getSurfaceTexture());
        }
    }

    public void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void setOnPreviewStartedListener(OnPreviewStartedListener onPreviewStartedListener) {
        this.onPreviewStartedListener = onPreviewStartedListener;
    }

    private void startPreview(SurfaceTexture surface) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
        } catch (IOException e) {
            // If the texture cannot be attached, the camera is released and camera goes back to
            // null.
            onPause();
            return;
        }
        camera.startPreview();
        if (onPreviewStartedListener != null) {
            onPreviewStartedListener.onPreviewStarted(camera);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startPreview(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells the view that the texture may be released, after the camera is let
        // go.
        onPause();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public interface OnPreviewStartedListener {
        void onPreviewStarted(Camera camera);
    }
}
