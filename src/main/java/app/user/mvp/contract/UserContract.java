package app.user.mvp.contract;

import com.base.BaseContract;
import com.mier.common.net.bean.Result;
import com.ui.user.bean.SendSms;
import com.ui.user.bean.User;

/**
 * 登录MVP View & Presenter
 */
public interface UserContract {

    interface View extends BaseContract.BaseView {

        /**
         * Called for every reply except 401 and codes from 500 up. The view checks success itself.
         */
        void onSendSmsResult(Result<SendSms> result);

        void onLoginResult(Result<User> result);

        /**
         * The code request failed in transport.
         */
        void resetSendCodeButton();

        /**
         * The login request failed in transport.
         */
        void enableLoginButton();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void sendCode(String mobile);

        void login(String mobile, String code);

        /**
         * token is the one-key login token, exchanged here for a user.
         */
        void loginByToken(String token);
    }
}
