/*
 * Fetches the current user's profile and sign data from ApiService and hands each response from
 * handleData to the attached MineView. It also sends account-sync and device-info requests whose
 * responses are not passed to the view. Every request sends only a user_id read from UserManager,
 * and runs through RxSchedulers' transformer and then the view's lifecycle binding. The view field
 * from BasePresenterImpl must be attached before any method runs, because each call reads
 * view.bindLifecycle() while it builds the chain.
 */
package ui.mine.presenter;

import app.api.ApiService;
import app.api.ParamsMapFactory;
import app.user.UserManager;
import app.net.BaseObserver;
import app.net.RxSchedulers;
import app.ui.mine.contract.MineContract;
import com.base.BasePresenterImpl;
import com.mier.common.net.bean.Result;
import com.mier.common.net.utils.ParamsMap;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;

/**
 * 我的数据Presenter
 */
public class MinePresenterImpl extends BasePresenterImpl<MineContract.MineView> implements MineContract.MinePresenter {

    @Override
    public void loadUserInfo() {
        // The id is read when the request is built, so a user switch after this point does not
        // change the parameter of a request already sent.
        ParamsMap params = ParamsMapFactory.create();
        params.put("user_id", UserManager.getInstance().getUserId());
        // Order matters in this chain: the transformer is composed first and bindLifecycle second,
        // and view is dereferenced here at call time, not only when the response arrives.
        ApiService.getInstance().getUserInfo(params)
                .compose(RxSchedulers.getTransformer())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Result<User>>() {

                    @Override
                    public void handleData(Result<User> data) {
                        view.showUserInfo(data);
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }

    @Override
    public void loadSignInfo() {
        ParamsMap params = ParamsMapFactory.create();
        params.put("user_id", UserManager.getInstance().getUserId());
        ApiService.getInstance().getSignInfo(params)
                .compose(RxSchedulers.getTransformer())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Result<Sign>>() {

                    @Override
                    public void handleData(Result<Sign> data) {
                        view.showSignInfo(data);
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }

    @Override
    public void syncAccount() {
        ParamsMap params = ParamsMapFactory.create();
        params.put("user_id", UserManager.getInstance().getUserId());
        ApiService.getInstance().syncAccount(params)
                .compose(RxSchedulers.getTransformer())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Result<String>>() {

                    @Override
                    public void handleData(Result<String> data) {
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }

    @Override
    public void uploadDeviceInfo() {
        ParamsMap params = ParamsMapFactory.create();
        params.put("user_id", UserManager.getInstance().getUserId());
        ApiService.getInstance().uploadDeviceInfo(params)
                .compose(RxSchedulers.getTransformer())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Result<String>>() {

                    @Override
                    public void handleData(Result<String> data) {
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }

    /**
     * Requests the same current user's info as loadUserInfo. The type argument only picks the view
     * callback when the response arrives: 0 goes to showLoginUser, while any other value, such as
     * 1 or -1, goes to showSecondaryUser.
     */
    @Override
    public void loadUserByType(int type) {
        ParamsMap params = ParamsMapFactory.create();
        params.put("user_id", UserManager.getInstance().getUserId());
        ApiService.getInstance().getUserInfo(params)
                .compose(RxSchedulers.getTransformer())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Result<User>>() {

                    @Override
                    public void handleData(Result<User> data) {
                        if (type == 0) {
                            view.showLoginUser(data);
                        } else {
                            view.showSecondaryUser(data);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }
}
