/*
 * Sign-in dialog for a logged-in user. The close icon dismisses it. The other button dismisses it
 * and then opens the user center route.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseDialog;

public class SignAlreadyLoginDialog extends BaseDialog {

    private ImageView closeView;
    private Button userCenterButton;

    public static SignAlreadyLoginDialog newInstance() {
        return new SignAlreadyLoginDialog();
    }

    @Override
    protected void initView(Bundle arguments) {
        closeView = rootView.findViewById(R.id.ivClose);
        userCenterButton = rootView.findViewById(R.id.btnToUserCenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_already_login_dialog;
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
        userCenterButton.setOnClickListener(v -> {
            dismiss();
            // Navigation happens after the dismiss, so the dialog is already closing when the user
            // center opens.
            ARouter.getInstance().build("/user/UserCenterActivity").navigation();
        });
    }
}
