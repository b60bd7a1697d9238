// Stand-in for the Umeng share SDK (not served): hands the image to the WeChat app with an
// ACTION_SEND intent; without the app installed the share fails with onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.camera.ExtraKeys;

public class ShareAction {

    private final Activity activity;
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        callback.onStart(platform);
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                media.getBitmap(), "share", ""));
        // Both targets are WeChat; the app itself offers friends, group or moments.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setPackage(ExtraKeys.PackageNames.wechatPackage);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.getContentResolver().delete(uri, null, null);
            callback.onError(platform, e);
            return;
        }
        // Reported once WeChat opens; the Umeng SDK reports after the share finishes.
        callback.onResult(platform);
    }
}
