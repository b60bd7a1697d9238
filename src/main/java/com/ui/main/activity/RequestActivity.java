/*
 * Permission screen that steps through dialogs before opening the camera page. It first shows
 * which permissions are granted and offers to request them. A refusal to proceed leads to a
 * closing dialog that offers a retry. After a request it opens the camera or shows the permissions
 * still missing, with a link to the app settings. Every path that leaves the screen opens the
 * camera page and finishes, granted or not.
 */
package com.ui.main.activity;

import android.Manifest;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.ui.main.dialog.ClosePermissionDialog;
import com.ui.main.dialog.ConfirmPermissionDialog;
import com.ui.main.dialog.FirstPermissionDialog;

import app.camera.ExtraKeys;
import app.camera.RoutePaths;
import app.permission.PermissionHelper;

/**
 * 权限页: 申请手机信息和存储权限, 然后去相机页
 */
@Route(path = RoutePaths.MainRoutes.requestPath)
public class RequestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void initData() {
        // The bundle's flags are the granted states, because missing is false.
        FirstPermissionDialog dialog = FirstPermissionDialog.newInstance(permissionState(false));
        dialog.setListener(new FirstPermissionDialog.FirstPermissionListener() {
            @Override
            public void onClose() {
                // The first dialog is not dismissed here, so the closing dialog shows over it.
                showClosePermission();
            }

            @Override
            public void onOpen() {
                dialog.dismiss();
                request();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    private void request() {
        // Hands over goOn and showConfirmPermission as the two outcomes of the request.
        PermissionHelper.requestPhoneAndStorage(this::goOn, this::showConfirmPermission);
    }

    private void showClosePermission() {
        ClosePermissionDialog dialog = ClosePermissionDialog.newInstance();
        dialog.setListener(new ClosePermissionDialog.ClosePermissionListener() {
            @Override
            public void onConfirm() {
                // Confirming the close opens the camera page without the permissions.
                goOn();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                request();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    private void showConfirmPermission() {
        // This dialog shows the rows whose flag is true: the permissions still missing.
        ConfirmPermissionDialog dialog = ConfirmPermissionDialog.newInstance(permissionState(true));
        dialog.setListener(new ConfirmPermissionDialog.ConfirmPermissionListener() {
            @Override
            public void onClose() {
                goOn();
            }

            @Override
            public void onOpen() {
                // This dialog stays open while the settings page is shown.
                AppUtils.launchAppDetailsSettings();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Each permission's flag: granted, or with missing true, not granted.
     */
    private Bundle permissionState(boolean missing) {
        Bundle bundle = new Bundle();
        // The flag is isGranted XOR missing. Example: phone state granted and storage denied with
        // missing true gives phone false and storage true.
        bundle.putBoolean(ExtraKeys.PermissionExtras.phoneStatePermission, PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) != missing);
        bundle.putBoolean(ExtraKeys.PermissionExtras.writeStoragePermission, PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) != missing);
        return bundle;
    }

    private void goOn() {
        ARouter.getInstance().build(RoutePaths.CameraRoutes.cameraPath).navigation(this);
        finish();
    }
}
