/*
 * Declares the splash MVP pair: SplashPresenterImpl's loadAppStart ends by passing the whole
 * Result<AppStart> to showAppStart.
 */
package ui.start.contract;

import com.base.BaseContract;
import com.mier.common.net.bean.Result;
import com.ui.main.bean.AppStart;

/**
 * 启动页MVP View & Presenter
 */
public interface SplashContract {


    interface SplashView extends BaseContract.BaseView {

        void showAppStart(Result<AppStart> data);
    }

    interface SplashPresenter extends BaseContract.BasePresenter<SplashView> {

        void loadAppStart();
    }

}
