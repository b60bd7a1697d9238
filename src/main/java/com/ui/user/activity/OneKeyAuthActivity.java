/*
 * Drives one-key login through ShanYanManager and falls back to LoginActivity when the auth page
 * cannot be used. initExtra installs the two dialogs and opens the auth page; the first callback
 * reports whether the page came up, and the second reports what the user did on it. A token from
 * the second callback goes to presenter.loginByToken. A failed login closes the page and requests
 * it again, while success posts logInSuccess, saves the user id and finishes.
 */
package com.ui.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mier.common.net.bean.Result;
import com.ui.user.bean.SendSms;
import com.ui.user.bean.User;

import app.user.UserManager;

import app.auth.onekey.ShanYanManager;

import ui.shanyan.dialog.ShanYanDialogs;
import app.user.mvp.contract.UserContract;
import app.user.mvp.contract.UserViewHelper;
import app.user.mvp.presenter.UserPresenter;

@Route(path = "/user/OneKeyAuthActivity")
public class OneKeyAuthActivity extends BaseActivity<UserPresenter> implements UserContract.View {
    /**
     * Used only as a handler to post delayed finish calls.
     */
    private LinearLayout rootLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.main_onekey_login_null;
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.llRoot);
    }

    @Override
    protected void createPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected void initExtra() {
        // Both dialogs are built from the application context rather than the activity.
        ShanYanManager.getInstance().setDialogs(ShanYanDialogs.createAuthDialog(getApplicationContext()),
                ShanYanDialogs.createPrivacyDialog(getApplicationContext()));

        requestOneKeyAuth();
    }

    @Override
    protected void initParams(Bundle arguments) {

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onSendSmsResult(Result<SendSms> result) {
        UserViewHelper.handleSendSms(this, result);
    }

    @Override
    public void onLoginResult(Result<User> result) {
        // On failure the auth page is closed and requested again, so the user stays in the one-key
        // flow. The server message is toasted in both cases, and success with null data does not
        // finish the screen.
        if (result.isSuccess()) {
            User data = result.getData();
            if (data != null) {
                LiveEventBus.get("logInSuccess").postOrderly(true);
                UserManager.getInstance().saveUserId(data.getUser_id());
                finish();
            }
        } else {
            //请求授权和获取token都进行重试
            ShanYanManager.getInstance().dismissLoading();
            ShanYanManager.getInstance().finishAuthPage();
            requestOneKeyAuth();
        }
        ToastUtils.showShort(result.getMessage());
    }


    @Override
    public void resetSendCodeButton() {
        UserViewHelper.handleSendFailure(this);
    }

    @Override
    public void enableLoginButton() {
        // Handles a failed login the same way as the failure branch of onLoginResult, but with a
        // fixed toast.
        ToastUtils.showShort("登录失败");
        //请求授权和获取token都进行重试
        ShanYanManager.getInstance().dismissLoading();
        ShanYanManager.getInstance().finishAuthPage();
        requestOneKeyAuth();
    }

    /**
     * 请求一键登录授权页面
     */
    private void requestOneKeyAuth() {
        ShanYanManager.getInstance().requestAuthPage(false, (code, result) -> {
            // Code 1000 only logs; any other code closes the auth page, opens LoginActivity and
            // finishes this screen 200 ms later.
            if (1000 == code) {
                Log.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result);
            } else {
                Log.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result);
                ShanYanManager.getInstance().dismissLoading();
                ShanYanManager.getInstance().finishAuthPage();
                ARouter.getInstance().build("/user/LoginActivity").navigation();
                rootLayout.postDelayed(this::finish, 200);
            }
        }, (code, result) -> {
            // 1011 returns early and skips the dismiss and close at the end; every other branch
            // falls through to them.
            if (1011 == code) {
                Log.e("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result);
                rootLayout.postDelayed(this::finish, 200);
                return;
            } else if (1000 == code) {
                Log.e("VVV", "用户点击登录获取token成功： _code==" + code + "   _result==" + result);
                // The token is read from the result JSON; an empty one finishes the screen without
                // a login call.
                String token = JsonUtils.getString(result, "token");
                LogUtils.e("token->" + token);
                if (StringUtils.isEmpty(token)) {
                    rootLayout.postDelayed(this::finish, 200);
                } else {
                    presenter.loginByToken(token);
                }

            } else {
                Log.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result);
                // Any other code falls back to LoginActivity, as it does when the page fails to
                // open.
                ARouter.getInstance().build("/user/LoginActivity").navigation();
                rootLayout.postDelayed(this::finish, 200);
            }
            ShanYanManager.getInstance().dismissLoading();
            ShanYanManager.getInstance().finishAuthPage();
        });
    }
}
