/*
 * Exposes native actions to JavaScript in the hosting page through methods marked
 * @JavascriptInterface: stepping back or closing, sharing, launching another installed app, and
 * routing to the camera, login or user-center screens. The activity and web view are held through
 * weak references, so the bridge does not keep them alive. goBack needs the web view, which only
 * the two-argument constructor sets.
 */
package com.ui.main.webview.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.sdk.WebView;

import app.camera.ExtraKeys;
import app.user.UserManager;

import app.social.share.ShareHelper;

import java.lang.ref.WeakReference;

public class JsBridge {

    private WeakReference<Activity> activityRef;

    private WeakReference<WebView> webViewRef;

    public JsBridge(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public JsBridge(Activity activity, WebView webView) {
        this.activityRef = new WeakReference<>(activity);
        this.webViewRef = new WeakReference<>(webView);
    }

    /**
     * Steps back through the page history first. Only when there is no history does it hide the
     * keyboard on the top activity and close the hosting activity. The page calls it on the
     * JavaScript thread, so the work is posted to the web view's UI thread.
     */
    @JavascriptInterface
    public void goBack() {
        webViewRef.get().post(() -> {
            if (webViewRef.get().canGoBack()) {
                webViewRef.get().goBack();
            } else {
                KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity());
                finish();
            }
        });
    }

    @JavascriptInterface
    public void finish() {
        activityRef.get().finish();
    }

    @JavascriptInterface
    public void share() {
        ShareHelper.share();
    }

    @JavascriptInterface
    public void openWeiXin() {
        // Launches the package only when it is installed; otherwise a short toast is shown
        // instead.
        if (AppUtils.isAppInstalled(ExtraKeys.PackageNames.wechatPackage)) {
            AppUtils.launchApp(ExtraKeys.PackageNames.wechatPackage);
        } else {
            ToastUtils.showShort("未安装微信");
        }
    }

    @JavascriptInterface
    @SuppressLint("WrongConstant")
    public void toCamera() {
        // NEW_TASK with CLEAR_TASK makes the camera screen the root of a fresh task and clears the
        // activities below it, and then the hosting activity is finished as well.
        ARouter.getInstance().build("/camera/CameraActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
        activityRef.get().finish();
    }

    @JavascriptInterface
    public void toUserCenter(int item) {
        // An empty or missing token counts as logged out, so the one-key auth screen opens and
        // item is dropped; otherwise item is passed on as the "item" extra.
        if (StringUtils.isEmpty(UserManager.getInstance().getToken())) {
            ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
        } else {
            ARouter.getInstance().build("/user/UserCenterActivity").withInt("item", item).navigation();
        }
    }

    @JavascriptInterface
    public void toLogin() {
        ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
    }

}
