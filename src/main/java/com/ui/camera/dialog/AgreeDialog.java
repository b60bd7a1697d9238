/*
 * Consent dialog that the user can only leave through its agree button. Two text links open the
 * user and privacy agreement pages in a web view. Their URLs are read from SPUtils at click time.
 * Agreeing dismisses the dialog and then runs the optional callback. initListener uses the views
 * that initData looks up, so it needs initData to have run first.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

public class AgreeDialog extends BaseDialog {

    public interface AgreeCallback {
        void onAgree();
    }

    private TextView userProtocolView;
    private TextView privacyProtocolView;
    private Button agreeButton;

    private AgreeCallback agreeCallback;

    public static AgreeDialog newInstance() {
        return new AgreeDialog();
    }

    @Override
    protected void initView(Bundle arguments) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_agree_dialog;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        // The views are found here rather than in initView, so they stay null until initData has
        // run.
        userProtocolView = rootView.findViewById(R.id.tvUserProtocol);
        privacyProtocolView = rootView.findViewById(R.id.tvPrivacyProtocol);
        agreeButton = rootView.findViewById(R.id.btnAgree);
        // Back presses and outside touches no longer close the dialog, which leaves the agree
        // button as the only way out.
        setCancelable(false);
    }

    @Override
    protected void initListener() {
        userProtocolView.setOnClickListener(v -> {
            // The URL is read on each click. If it is missing or empty, the tap does nothing
            // instead of opening a web view with no address.
            String url = SPUtils.getInstance().getString("user_agreement_url");
            if (!StringUtils.isEmpty(url)) {
                ARouter.getInstance().build("/main/CommonWebViewActivity").withString("url", url).navigation();
            }
        });
        privacyProtocolView.setOnClickListener(v -> {
            String url = SPUtils.getInstance().getString("private_agreement_url");
            if (!StringUtils.isEmpty(url)) {
                ARouter.getInstance().build("/main/CommonWebViewActivity").withString("url", url).navigation();
            }
        });
        agreeButton.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so the callback runs after the
            // dismiss has been requested.
            dismiss();

            if (null != agreeCallback) {
                agreeCallback.onAgree();
            }
        });
    }

    public void setAgreeCallback(AgreeCallback agreeCallback) {
        this.agreeCallback = agreeCallback;
    }
}
