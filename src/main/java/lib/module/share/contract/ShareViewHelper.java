package lib.module.share.contract;

import com.mier.common.net.bean.Result;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;

/**
 * The share screen's handlers for the callbacks it does not use.
 */
public final class ShareViewHelper {

    public static void handleUserUpdate(ShareContract.ShareView shareView, Result<User> data) {
    }

    public static void handleSignResult(ShareContract.ShareView shareView, Result<Sign> data) {
    }

    public static void handleUserResult(ShareContract.ShareView shareView, Result<User> data) {
    }
}
