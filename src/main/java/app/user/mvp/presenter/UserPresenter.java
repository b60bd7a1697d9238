/*
 * Sends the login screen's three requests and routes each reply back to the attached view. Each
 * call starts from ParamsMapFactory's common fields and adds its own. It runs on the io threads,
 * delivers on the main thread and is tied to the view's lifecycle through bindLifecycle.
 * BaseObserver sends a 401, a code of 500 or above, and transport failures to handleError, so
 * handleData sees every other code, success or refusal alike.
 */
package app.user.mvp.presenter;

import app.api.ApiService;
import app.api.ParamsMapFactory;
import app.net.BaseObserver;
import app.net.RxSchedulers;
import app.user.mvp.contract.UserContract;
import com.base.BasePresenterImpl;
import com.mier.common.net.bean.Result;
import com.mier.common.net.utils.ParamsMap;
import com.ui.user.bean.SendSms;
import com.ui.user.bean.User;

/**
 * 登录Presenter：短信验证码、短信登录、一键登录token换用户
 */
public class UserPresenter extends BasePresenterImpl<UserContract.View> implements UserContract.Presenter {

    @Override
    public void sendCode(String mobile) {
        ParamsMap params = ParamsMapFactory.create();
        params.put("mobile", mobile);
        // view is used at once to bind the lifecycle, so a view must be attached before calling. A
        // transport failure, 401 or 5xx resets the send button instead of calling onSendSmsResult.
        ApiService.getInstance().sendSmsCode(params)
                .compose(RxSchedulers.getTransformer())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Result<SendSms>>() {

                    @Override
                    public void handleData(Result<SendSms> data) {
                        view.onSendSmsResult(data);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        view.resetSendCodeButton();
                    }
                });
    }

    @Override
    public void login(String mobile, String code) {
        ParamsMap params = ParamsMapFactory.create();
        params.put("mobile", mobile);
        params.put("code", code);
        ApiService.getInstance().loginBySms(params)
                .compose(RxSchedulers.getTransformer())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Result<User>>() {

                    @Override
                    public void handleData(Result<User> data) {
                        view.onLoginResult(data);
                        // a refused code leaves the form open for another try
                        if (!data.isSuccess()) {
                            view.enableLoginButton();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Errors never reach onLoginResult, so the button is re-enabled here for a
                        // retry.
                        view.enableLoginButton();
                    }
                });
    }

    @Override
    public void loginByToken(String token) {
        ParamsMap params = ParamsMapFactory.create();
        params.put("token", token);
        ApiService.getInstance().loginByToken(params)
                .compose(RxSchedulers.getTransformer())
                .compose(view.bindLifecycle())
                .subscribe(new BaseObserver<Result<User>>() {

                    @Override
                    public void handleData(Result<User> data) {
                        // A refused token is only forwarded to onLoginResult; the login button is
                        // re-enabled only in handleError.
                        view.onLoginResult(data);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        view.enableLoginButton();
                    }
                });
    }
}
