/*
 * Requests app-start data from ApiService with a client_id read from SPUtils under the key
 * "clientId", and passes the Result<AppStart> to the attached view's showAppStart. The request
 * runs through RxSchedulers' transformer and then the view's lifecycle binding. The view must be
 * attached before loadAppStart is called, and the view is called only from handleData.
 */
package ui.start.presenter;

import app.api.ApiService;
import app.api.ParamsMapFactory;
import app.net.BaseObserver;
import app.net.RxSchedulers;
import ui.start.contract.SplashContract;
import com.base.BasePresenterImpl;
import com.blankj.utilcode.util.SPUtils;
import com.mier.common.net.bean.Result;
import com.mier.common.net.utils.ParamsMap;
import com.ui.main.bean.AppStart;

/**
 * 启动页Presenter
 */
public class SplashPresenterImpl extends BasePresenterImpl<SplashContract.SplashView> implements SplashContract.SplashPresenter {

    @Override
    public void loadAppStart() {
        ParamsMap params = ParamsMapFactory.create();
        params.put("client_id", SPUtils.getInstance().getString("clientId"));
        ApiService.getInstance().getAppStart(params)
                .compose(RxSchedulers.getTransformer())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Result<AppStart>>() {

                    @Override
                    public void handleData(Result<AppStart> data) {
                        view.showAppStart(data);
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }
}
