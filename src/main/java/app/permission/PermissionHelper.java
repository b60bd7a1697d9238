/*
 * Runtime permission requests built on utilcode's PermissionUtils. Each public method names one or
 * two permission groups and passes them, with its callbacks, to the private three-argument
 * requestPermissions. That method wires up the rationale dialog and the granted and denied
 * callbacks, then calls request(). Variants that take one callback pass a null denied callback,
 * and a null callback is skipped when its event fires.
 */
package app.permission;

import com.blankj.utilcode.constant.PermissionConstants;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import core.util.PermissionDialogs;

import java.util.List;

/**
 * 权限申请帮助类
 */
public class PermissionHelper {
    /**
     * 请求相机权限
     */
    public static void requestCamera(GrantedCallback callback) {
        //相机权限
        requestPermissions(callback
                , PermissionConstants.CAMERA
        );
    }

    /**
     * 请求相机权限和存储权限
     */
    public static void requestStorageAndCamera(GrantedCallback callback) {
        //相机权限和读取存储卡权限
        requestPermissions(callback,
                PermissionConstants.STORAGE,
                PermissionConstants.CAMERA
        );
    }

    /**
     * 请求位置权限
     */
    public static void requestLocation(GrantedCallback callback) {
        requestPermissions(callback,
                PermissionConstants.LOCATION
        );
    }

    /**
     * 请求查询电话状态权限
     */
    public static void requestPhone(GrantedCallback callback) {
        requestPermissions(callback,
                PermissionConstants.PHONE
        );
    }

    /**
     * 请求短信权限
     */
    public static void requestSms(GrantedCallback callback) {
        requestPermissions(callback,
                PermissionConstants.SMS
        );
    }

    /**
     * 请求读取存储卡权限
     */
    public static void requestStorage(GrantedCallback callback) {
        requestPermissions(callback,
                PermissionConstants.STORAGE
        );
    }

    /**
     * 请求查询电话状态权限，可接收授权或拒绝后的回调
     */
    public static void requestPhoneWithCallbacks(GrantedCallback grantedCallback, DeniedCallback deniedCallback) {
        requestPermissions(grantedCallback, deniedCallback,
                PermissionConstants.PHONE
        );
    }

    /**
     * 请求查询电话状态权限和存储权限，可接收授权或拒绝后的回调
     */
    public static void requestPhoneAndStorage(GrantedCallback grantedCallback, DeniedCallback deniedCallback) {
        requestPermissions(grantedCallback, deniedCallback,
                PermissionConstants.PHONE,
                PermissionConstants.STORAGE
        );
    }

    /**
     * For callers that only need success; a denial can still show the permanent-denial dialog, but
     * nothing is called back.
     */
    private static void requestPermissions(GrantedCallback callback, String... permissions) {
        requestPermissions(callback, null, permissions);
    }

    /**
     * 权限申请(通用函数)，可接收授权或拒绝后的回调
     *
     * @param grantedCallback 授权回调
     * @param deniedCallback  拒绝回调
     * @param permissions     权限名
     */
    private static void requestPermissions(GrantedCallback grantedCallback, DeniedCallback deniedCallback, String... permissions) {
        // The arguments are utilcode group constants, so one constant such as STORAGE stands for
        // every permission in that group.
        PermissionUtils.permission(permissions)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // shouldRequest is handed to the dialog so the request can be continued or
                        // stopped after the rationale is shown.
                        PermissionDialogs.showRationale(shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // utilcode calls onGranted when any permission was allowed, and onDenied
                        // as well for the rest: the granted callback waits for every one.
                        if (grantedCallback != null && PermissionUtils.isGranted(permissions)) {
                            grantedCallback.onGranted();
                        } //申请的权限全部允许
                        // Only logs the names granted in this round; it has no effect on the
                        // callbacks.
                        LogUtils.d(granted);
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // Permissions the user blocked with "don't ask again" trigger showDenied;
                        // ones denied only this time do not.
                        if (!deniedForever.isEmpty()) {
                            PermissionDialogs.showDenied();
                        } //拒绝权限分为两种，一种是勾选了不再询问
                        // The denied callback runs on every denial, permanent or not, and runs
                        // after the denied dialog when both apply.
                        if (deniedCallback != null) {
                            deniedCallback.onDenied();
                        }
                        LogUtils.d(deniedForever, denied);
                    }
                })
                .request();
    }

    /**
     * Called once every requested permission is granted.
     */
    public interface GrantedCallback {
        void onGranted();
    }

    /**
     * Called whenever at least one requested permission is denied.
     */
    public interface DeniedCallback {
        void onDenied();
    }
}
