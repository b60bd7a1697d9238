/*
 * Start screen. It makes sure a client id exists, asks the presenter for the start-up
 * configuration, and stores its links in SPUtils. It then checks for an update and goes to the
 * camera page or the permission page. The update check starts either on the start-up reply or
 * after a 3 s timer, and only once. An offered update first shows a dialog, and the screen moves
 * on when that dialog is destroyed.
 */
package com.ui.main.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mier.common.net.bean.Result;
import com.ui.main.bean.AppStart;
import com.ui.main.bean.RespUpdate;
import com.ui.main.dialog.UpdateDialog;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.api.ApiService;
import app.api.ParamsMapFactory;
import app.camera.ExtraKeys;
import app.camera.RoutePaths;
import app.net.BaseObserver;
import app.net.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import ui.start.contract.SplashContract;
import ui.start.contract.SplashHelper;
import ui.start.presenter.SplashPresenterImpl;

/**
 * 启动页: 保存启动配置的链接, 然后检查更新, 再去权限页或相机页
 */
@Route(path = RoutePaths.MainRoutes.mainPath)
public class MainActivity extends BaseActivity<SplashPresenterImpl> implements SplashContract.SplashView {

    /**
     * The 3 s timer; it must be assigned before loadAppStart, because showAppStart reads it.
     */
    private Disposable appStartWait;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void createPresenter() {
        presenter = new SplashPresenterImpl();
    }

    @Override
    protected void loadData() {
        // A random UUID is stored under "clientId" on the first start only, then kept.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("clientId"))) {
            SPUtils.getInstance().put("clientId", UUID.randomUUID().toString());
        }
        // The presenter drops start-up errors: with no start-up answer in 3 s the update check goes ahead.
        appStartWait = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(time -> checkUpdate());
        // Called after the timer is created, so a reply that arrives at once still finds
        // appStartWait set.
        presenter.loadAppStart();
    }

    @Override
    public void showAppStart(Result<AppStart> data) {
        SplashHelper.showAppStartResult(this, data);
        // The links are saved only on a successful reply, even when the timer has already started
        // the update check.
        if (data.isSuccess()) {
            AppStart appStart = data.getData();
            SPUtils sp = SPUtils.getInstance();
            sp.put("user_agreement_url", appStart.getUser_agreement_url());
            sp.put("private_agreement_url", appStart.getPrivate_agreement_url());
            sp.put("agreement_url", appStart.getAgreement_url());
            sp.put("about_us_url", appStart.getAbout_us_url());
            sp.put("bbsUrl", appStart.getBbs_across_url());
            sp.put("follow_wechat_url", appStart.getFollow_wechat_url());
            sp.put("home_ad_url", appStart.getHome_ad_url());
            sp.put("user_homepage_url", appStart.getUser_homepage_url());
        }
        // Disposed once the time limit has run, which then started the update check.
        if (!appStartWait.isDisposed()) {
            appStartWait.dispose();
            checkUpdate();
        }
    }

    /**
     * The server answers success with the update record only for a newer version.
     */
    private void checkUpdate() {
        // Runs once: from the timer, or from the start-up reply if the timer is still pending.
        ApiService.getInstance().checkUpdate(ParamsMapFactory.create())
                .compose(RxSchedulers.getTransformer())
                .compose(bindLifecycle())
                .subscribe(new BaseObserver<Result<RespUpdate>>() {
                    @Override
                    public void handleData(Result<RespUpdate> data) {
                        // A non-success reply, or any error, means no update, and the screen moves
                        // on.
                        if (data.isSuccess()) {
                            showUpdate(data);
                        } else {
                            goOn();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        goOn();
                    }
                });
    }

    private void showUpdate(Result<RespUpdate> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExtraKeys.PermissionExtras.extraItem, data);
        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(bundle);
        // Goes on once the dialog is closed, unless a forced update's cancel is closing the app.
        dialog.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // The observer watches the dialog fragment's own lifecycle, so it fires however the
            // dialog is closed.
            if (event == Lifecycle.Event.ON_DESTROY && !isFinishing()) {
                goOn();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    private void goOn() {
        // Both permissions must be granted to go straight to the camera; otherwise the permission
        // page comes first. Either way this screen finishes.
        boolean granted = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARouter.getInstance().build(granted ? RoutePaths.CameraRoutes.cameraPath : RoutePaths.MainRoutes.requestPath).navigation(this);
        finish();
    }
}
