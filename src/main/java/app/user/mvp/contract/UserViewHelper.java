package app.user.mvp.contract;

import com.mier.common.net.bean.Result;
import com.ui.user.bean.SendSms;

/**
 * Handlers a login screen without a code field delegates to.
 */
public final class UserViewHelper {

    /**
     * Both do nothing, so a view that delegates to them stays as it is.
     */
    public static void handleSendSms(UserContract.View view, Result<SendSms> result) {
    }

    public static void handleSendFailure(UserContract.View view) {
    }
}
