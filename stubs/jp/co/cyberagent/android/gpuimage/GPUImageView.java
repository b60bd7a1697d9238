// Stand-in for the GPUImage build the camera calls (not served): a FrameLayout showing the camera
// preview in a TextureView; the filters become a colour matrix on the shown frame and its scale.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GPUImageView extends FrameLayout {

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri, String path);
    }

    private final TextureView textureView;
    private final GPUImage gpuImage;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gpuImage = new GPUImage(textureView);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        filter.attach(this);
        applyFilters();
    }

    void applyFilters() {
        ColorMatrix colors = new ColorMatrix();
        float[] scale = {1f, 1f};
        filter.apply(colors, scale);
        paint.setColorFilter(new ColorMatrixColorFilter(colors));
        textureView.setLayerPaint(paint);
        textureView.setScaleX(scale[0]);
        textureView.setScaleY(scale[1]);
    }

    /**
     * The camera is opened and released by the activity; nothing to pause here.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Writes the shown frame, filters applied, as a JPEG folder/fileName on a worker thread and
     * then calls the listener on the main thread. Before the first camera frame the picture is
     * black.
     */
    public void saveToPictures(String folderName, String fileName, OnPictureSavedListener listener) {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap frame = textureView.isAvailable() ? textureView.getBitmap() : null;
        if (frame != null) {
            Canvas canvas = new Canvas(picture);
            canvas.scale(textureView.getScaleX(), textureView.getScaleY(), width / 2f, height / 2f);
            canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), paint);
        }
        new Thread(() -> {
            // In this stub folderName is used as a path as it stands and the file is not
            // media-scanned, unlike GPUImage, which saves under the public Pictures folder and
            // scans it.
            File file = new File(folderName, fileName);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Log.e("GPUImageView", "picture not saved", e);
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onPictureSaved(Uri.fromFile(file), file.getAbsolutePath()));
        }).start();
    }
}
