/*
 * Declares the view and presenter pair for user, sign and account data. Each show method receives
 * the full Result, so the view checks the code and message itself.
 */
package app.ui.mine.contract;

import com.base.BaseContract;
import com.mier.common.net.bean.Result;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;

/**
 * 我的数据 MVP View & Presenter
 */
public interface MineContract {

    interface MineView extends BaseContract.BaseView {

        void showUserInfo(Result<User> data);

        void showSignInfo(Result<Sign> data);

        /**
         * loadUserByType(0)
         */
        void showLoginUser(Result<User> data);

        /**
         * loadUserByType with any other type
         */
        void showSecondaryUser(Result<User> data);
    }

    interface MinePresenter extends BaseContract.BasePresenter<MineView> {

        void loadUserInfo();

        void loadSignInfo();

        /**
         * syncAccount and uploadDeviceInfo have no matching view method to report to.
         */
        void syncAccount();

        void uploadDeviceInfo();

        void loadUserByType(int type);
    }
}
