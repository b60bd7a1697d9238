package lib.module.share.presenter;

import app.api.ApiService;
import app.api.ParamsMapFactory;
import app.net.BaseObserver;
import app.net.RxSchedulers;
import app.user.UserManager;
import com.mier.common.net.bean.Result;
import com.mier.common.net.utils.ParamsMap;
import com.ui.user.bean.User;

import ui.mine.presenter.MinePresenterImpl;

/**
 * 分享Presenter: the mine screen's user calls plus the share report
 */
public class SharePresenter extends MinePresenterImpl {

    private int shareType;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Tells the server about a finished share, which earns the share gold; the updated user goes
     * to showUserInfo.
     */
    public void reportShareSuccess() {
        ParamsMap params = ParamsMapFactory.create();
        params.put("user_id", UserManager.getInstance().getUserId());
        params.put("share_type", String.valueOf(shareType));
        ApiService.getInstance().shareSuccess(params)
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
}
