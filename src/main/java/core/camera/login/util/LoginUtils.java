package core.camera.login.util;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 登录前检查: 网络已连接才能登录
 */
public class LoginUtils {

    public static boolean canProceed(Context context) {
        if (NetworkUtils.isConnected()) {
            return true;
        }
        ToastUtils.showShort("网络未连接，请检查网络");
        return false;
    }
}
