package core.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;

/**
 * 权限相关的提示框, 显示在最上层的 Activity 上
 */
public class PermissionDialogs {

    /**
     * 申请前说明, 确定后再次申请
     */
    public static void showRationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(ActivityUtils.getTopActivity())
                .setTitle("权限申请")
                .setMessage("应用需要该权限才能正常使用，是否允许？")
                .setCancelable(false)
                .setPositiveButton("允许", (dialog, which) -> shouldRequest.again(true))
                .setNegativeButton("拒绝", (dialog, which) -> shouldRequest.again(false))
                .show();
    }

    /**
     * 权限被永久拒绝, 引导去设置中开启
     */
    public static void showDenied() {
        showSettingsDialog((dialog, which) -> PermissionUtils.launchAppDetailsSettings(),
                (dialog, which) -> dialog.dismiss());
    }

    public static void showSettingsDialog(DialogInterface.OnClickListener settingsListener,
                                          DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(ActivityUtils.getTopActivity())
                .setTitle("权限被拒绝")
                .setMessage("所需权限已被拒绝，请到 设置-应用-权限 中开启")
                .setCancelable(false)
                .setPositiveButton("去设置", settingsListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }

    public static void showRetryDialog(DialogInterface.OnClickListener retryListener,
                                       DialogInterface.OnClickListener exitListener) {
        new AlertDialog.Builder(ActivityUtils.getTopActivity())
                .setTitle("权限申请")
                .setMessage("拍照和定位需要相机、位置权限，请允许后继续使用")
                .setCancelable(false)
                .setPositiveButton("重试", retryListener)
                .setNegativeButton("退出", exitListener)
                .show();
    }
}
