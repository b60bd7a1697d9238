/*
 * Sign-in dialog that shows the coin amount passed as "gold" through newInstance. Its sign button
 * first dismisses the dialog. It then checks the UserManager token. With no token, it logs an
 * event and opens login if LoginUtils allows it. With a token, it opens the user center. The close
 * icon only dismisses.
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
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import app.user.UserManager;
import core.camera.login.util.LoginUtils;
import core.util.Analytics;

public class SignNoLoginDialog extends BaseDialog {

    private TextView goldNumView;
    private Button signButton;
    private ImageView closeView;

    /**
     * Read from the arguments in initView. It is used only to build the label text.
     */
    private int gold;

    /**
     * initView reads "gold" from these arguments.
     */
    public static SignNoLoginDialog newInstance(Bundle args) {
        SignNoLoginDialog signDialog = new SignNoLoginDialog();
        // Attaches the caller's bundle, which initView reads back as its arguments parameter.
        signDialog.setArguments(args);
        return signDialog;
    }

    @Override
    protected void initView(Bundle arguments) {
        // gold stays 0 without arguments, and the label then reads "+0金币".
        if (null != arguments) {
            gold = arguments.getInt("gold");
        }

        goldNumView = rootView.findViewById(R.id.tvGoldNum);
        signButton = rootView.findViewById(R.id.btnSign);
        closeView = rootView.findViewById(R.id.ivClose);

        // For example, gold 20 gives "+20金币".
        goldNumView.setText("+" + gold + "金币");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_no_login_dialog;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        closeView.setOnClickListener(v -> dismiss());
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // An empty or null token is treated as not logged in. Any non-empty token sends
                // the user to the user center instead.
                if (StringUtils.isEmpty(UserManager.getInstance().getToken())) {
                    // Without a network connection, nothing opens after the dismiss.
                    if (LoginUtils.canProceed(Utils.getApp())) {
                        // The event is logged only when the login screen is actually about to
                        // open.
                        Analytics.onEvent("login_sign", "登录_签到");
                        ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
                    }
                } else {
                    ARouter.getInstance().build("/user/UserCenterActivity").navigation();
                }
            }
        });
    }
}
