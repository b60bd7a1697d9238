// Stand-in for the Umeng share SDK (not served): the image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The intent carries the full image, which WeChat previews itself.
     */
    public void setThumb(UMImage thumb) {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
