/*
 * Shows a confirm dialog over the current top activity.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.ActivityUtils;

public class DialogUtils {

    /**
     * 确认框; 确定按钮不自动关闭, 由 listener 决定是否 dismiss
     */
    public static void showConfirmDialog(String message, DialogInterface.OnClickListener confirmListener) {
        AlertDialog dialog = new AlertDialog.Builder(ActivityUtils.getTopActivity())
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .show();
        // getButton returns the button only after show(). Replacing its click listener bypasses
        // the dialog's auto-dismiss, so confirmListener receives the dialog and must dismiss it
        // itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                v -> confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
    }
}
