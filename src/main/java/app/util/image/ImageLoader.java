/*
 * Static helpers that hand every image load to Glide, each tied to the target ImageView through
 * Glide.with(imageView). The overloads differ only in the source they accept (resource id, file,
 * path, url or bitmap) and in the extras they add to the request.
 */
package app.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * 图片加载 (Glide)
 */
public class ImageLoader {

    public static void load(int resId, ImageView imageView) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    /**
     * 本地图片或视频 (显示视频的一帧)
     */
    public static void load(File file, ImageView imageView) {
        Glide.with(imageView).load(file).into(imageView);
    }

    public static void load(String path, ImageView imageView, RequestListener<Drawable> listener) {
        // The listener sees the request's success or failure before Glide puts the Drawable into
        // the view.
        Glide.with(imageView).load(path).listener(listener).into(imageView);
    }

    public static void load(String url, ImageView imageView, int placeholder) {
        // The same resource serves as placeholder and error image, so a url that fails to load
        // leaves the placeholder showing.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadAd(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void display(Bitmap bitmap, ImageView imageView) {
        Glide.with(imageView).load(bitmap).into(imageView);
    }
}
