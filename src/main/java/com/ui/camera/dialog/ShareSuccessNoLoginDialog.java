/*
 * Dialog shown after a successful share for a user who is not logged in. It writes the "shareGold"
 * coin amount into two labels. The close icon only dismisses it. The login button dismisses it and
 * then opens the one-key login route if LoginUtils allows it.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.blankj.utilcode.util.Utils;

import core.camera.login.util.LoginUtils;

public class ShareSuccessNoLoginDialog extends BaseDialog {

    private ImageView closeView;
    private TextView goldView;
    private TextView shareGoldView;
    private Button loginButton;

    @Override
    protected void initView(Bundle arguments) {
        // All four views are looked up here, and initListener uses two of them, so this must run
        // before initListener.
        closeView = rootView.findViewById(R.id.ivClose);
        goldView = rootView.findViewById(R.id.tvGoldNum);
        shareGoldView = rootView.findViewById(R.id.tvShareGoldNum);
        loginButton = rootView.findViewById(R.id.btnToLogin);

        // As in the logged-in variant, the amount shows only when arguments were set. Both labels
        // get the same text.
        if (null != arguments) {
            // If the key is absent, this is 0, and both labels then read "获得0金币".
            int gold = arguments.getInt("shareGold");
            goldView.setText("获得" + gold + "金币");
            shareGoldView.setText("获得" + gold + "金币");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_success_no_login_dialog;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss comes before the check, so the dialog closes whether or not
                // navigation follows.
                dismiss();
                // Login opens only when the network is connected. Otherwise the dialog just
                // closes.
                if (LoginUtils.canProceed(Utils.getApp())) {
                    // Route path to the one-key login screen. It must match the path that screen
                    // is registered under.
                    ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
                }
            }
        });
    }
}
