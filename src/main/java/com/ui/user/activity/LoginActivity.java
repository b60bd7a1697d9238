/*
 * Runs a phone-number and SMS-code login screen on top of UserPresenter: the user requests a code,
 * gets a 60-second resend countdown, then submits the number and code. Clicks are validated in
 * onClick before any presenter call, and the presenter reports back through onSendSmsResult,
 * onLoginResult, resetSendCodeButton and enableLoginButton. The send-code text and the login
 * button are disabled when a request starts, and they are re-enabled only in those callbacks or
 * when the countdown ends. A successful login with user data posts a logInSuccess event, stores
 * the user id and closes the screen.
 */
package com.ui.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mier.common.net.bean.Result;
import com.ui.user.bean.SendSms;
import com.ui.user.bean.User;

import app.user.UserManager;

import app.user.mvp.contract.UserContract;
import app.user.mvp.presenter.UserPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@Route(path = "/user/LoginActivity")
public class LoginActivity extends BaseActivity<UserPresenter> implements UserContract.View {

    private ImageView closeIcon;
    private EditText mobileInput, codeInput;
    private TextView sendCodeText, agreementText, privacyText;
    private Button loginButton;
    private CheckBox agreeCheckBox;
    /**
     * Holds the current resend countdown so it can be cancelled on a new successful send or in
     * onDestroy.
     */
    private Disposable countdownDisposable;

    /**
     * Shared by both input fields, so any text change re-evaluates the login button.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    /**
     * Only swaps the background between the inactive and active drawables; the button stays
     * clickable either way, and onClick repeats the same checks before logging in.
     */
    private void updateLoginButton() {
        if (StringUtils.isEmpty(mobileInput.getText().toString()) || StringUtils.isEmpty(codeInput.getText().toString()) || !agreeCheckBox.isChecked()) {
            loginButton.setBackgroundResource(R.drawable.shape_login_n_btn_bg);
        } else {
            loginButton.setBackgroundResource(R.drawable.shape_login_btn_bg);
        }
    }

    @Override
    protected void showLoading(boolean show) {
        // Always passes false to the base class, whatever value is requested.
        super.showLoading(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_login;
    }

    @Override
    protected void createPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected void initView() {
        closeIcon = findViewById(R.id.ivClose);
        mobileInput = findViewById(R.id.etMobile);
        codeInput = findViewById(R.id.etCode);
        sendCodeText = findViewById(R.id.tvCode);
        agreementText = findViewById(R.id.tvAgreement);
        privacyText = findViewById(R.id.tvPrivacy);
        loginButton = findViewById(R.id.btnLogIn);
        agreeCheckBox = findViewById(R.id.cbAgree);
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void initParams(Bundle arguments) {

    }

    @Override
    protected void initListener() {
        closeIcon.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

        mobileInput.addTextChangedListener(inputWatcher);
        codeInput.addTextChangedListener(inputWatcher);
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateLoginButton());

    }

    @Override
    public void onClick(View v) {
        // Read once up front so both the send-code and login branches validate the same text.
        String mobile = mobileInput.getText().toString();
        switch (v.getId()) {
            case R.id.tvCode:
                if (StringUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                } else if (!RegexUtils.isMobileSimple(mobile)) {
                    showToast("请输入正确的手机号");
                } else {
                    // Disabled before the request so repeated taps cannot send twice;
                    // onSendSmsResult or resetSendCodeButton turns it back on.
                    sendCodeText.setEnabled(false);
                    presenter.sendCode(mobile);
                }
                break;
            case R.id.btnLogIn:
                if (StringUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                } else if (!RegexUtils.isMobileSimple(mobile)) {
                    showToast("请输入正确的手机号");
                } else if (StringUtils.isEmpty(codeInput.getText().toString())) {
                    showToast("请输入验证码");
                } else if (!agreeCheckBox.isChecked()) {
                    showToast("请勾选协议");

                } else {
                    // Disabled after the request is issued; only enableLoginButton turns it back
                    // on, and a successful login finishes the screen instead.
                    KeyboardUtils.hideSoftInput(this);
                    presenter.login(mobileInput.getText().toString(), codeInput.getText().toString());
                    loginButton.setEnabled(false);
                }

                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvAgreement:
                // The agreement and privacy URLs come from shared preferences; when a key is unset
                // or empty, the tap does nothing.
                String agreementUrl = SPUtils.getInstance().getString("user_agreement_url");
                if (!StringUtils.isEmpty(agreementUrl)) {
                    ARouter.getInstance().build("/main/CommonHorizontalWebViewActivity").withString("url", agreementUrl).navigation();
                }
                break;

            case R.id.tvPrivacy:
                String privacyUrl = SPUtils.getInstance().getString("private_agreement_url");
                if (!StringUtils.isEmpty(privacyUrl)) {
                    ARouter.getInstance().build("/main/CommonHorizontalWebViewActivity").withString("url", privacyUrl).navigation();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks no longer touch views of the destroyed
        // activity.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onSendSmsResult(Result<SendSms> result) {
        // A null result returns before any toast or view change.
        if (result == null) {
            return;
        }
        ToastUtils.showShort(result.getMessage());
        if (result.isSuccess()) {
            // Any countdown stored earlier is disposed before the field is replaced, so only
            // the newest one is held.
            if (countdownDisposable != null) {
                countdownDisposable.dispose();
            }
            // Emits 1 through 60 on the main thread, the first value at once and then one per
            // second: tick 1 shows 59s and tick 60 shows 0s, and completion restores the enabled,
            // default-coloured text.
            countdownDisposable = Flowable.intervalRange(1L, 60, 0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(tick -> {
                        sendCodeText.setTextColor(ColorUtils.getColor(R.color.colorADADAD));
                        sendCodeText.setText(60 - tick + "s后重新获取");
                    })
                    .doOnComplete(() -> {
                        sendCodeText.setEnabled(true);
                        sendCodeText.setText("获取验证码");
                        sendCodeText.setTextColor(ColorUtils.getColor(R.color.color616CB7));
                    })
                    .subscribe();
        } else {
            // On failure the text is restored at once so the user can request again; the server
            // message has already been toasted.
            sendCodeText.setEnabled(true);
            sendCodeText.setText("获取验证码");
            sendCodeText.setTextColor(ColorUtils.getColor(R.color.color616CB7));
        }
    }

    @Override
    public void onLoginResult(Result<User> result) {
        // Success with null data neither finishes the screen nor toasts, leaving it as it is;
        // failure toasts the server message.
        if (result.isSuccess()) {
            User data = result.getData();
            if (data != null) {
                // The event is posted before the user id is saved and the screen closes.
                LiveEventBus.get("logInSuccess").postOrderly(true);
                UserManager.getInstance().saveUserId(data.getUser_id());
                finish();
            }
        } else {
            ToastUtils.showShort(result.getMessage());
        }
    }

    @Override
    public void resetSendCodeButton() {
        // Mirrors the failure branch of onSendSmsResult.
        sendCodeText.setEnabled(true);
        sendCodeText.setText("获取验证码");
        sendCodeText.setTextColor(ColorUtils.getColor(R.color.color616CB7));
    }

    @Override
    public void enableLoginButton() {
        loginButton.setEnabled(true);
    }

}
