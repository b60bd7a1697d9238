// Stand-in for the GPUImage build the camera calls (not served): instead of a GL renderer it runs
// the camera's own preview on the view's SurfaceTexture.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.TextureView;

import java.io.IOException;

public class GPUImage implements TextureView.SurfaceTextureListener {

    private final TextureView textureView;
    private Camera camera;
    private int degrees;

    GPUImage(TextureView textureView) {
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * The system preview already mirrors a front camera, so the flips need no work here. Until the
     * view's surface exists the preview waits for onSurfaceTextureAvailable.
     */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        // flipHorizontal and flipVertical are ignored in this stub, unlike GPUImage, which hands
        // them to its renderer to mirror the frame.
        this.camera = camera;
        this.degrees = degrees;
        camera.setDisplayOrientation(degrees);
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        }
    }

    Camera getCamera() {
        return camera;
    }

    int getDegrees() {
        return degrees;
    }

    private void startPreview(SurfaceTexture surface) {
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A camera released by its owner before the surface came.
            Log.e("GPUImage", "preview not started", e);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (camera != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
