/*
 * Dialog shown after a successful share for a logged-in user. It displays the coin amount passed
 * in the "shareGold" argument. The close icon only dismisses it. The camera button also finishes
 * ShareActivity, which returns to whatever screen lies below it.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.ui.camera.activity.ShareActivity;

public class ShareSuccessAlreadyLoginDialog extends BaseDialog {

    private ImageView closeView;
    private TextView goldNumView;
    private Button toCameraButton;

    @Override
    protected void initView(Bundle arguments) {
        closeView = rootView.findViewById(R.id.ivClose);
        goldNumView = rootView.findViewById(R.id.tvGoldNum);
        toCameraButton = rootView.findViewById(R.id.btnToCamera);

        // The gold amount comes from the arguments ShareActivity sets. Without them the layout
        // text stays as it is.
        if (null != arguments) {
            // If the key is missing, Bundle.getInt returns 0, so the label would read 0 coins.
            int gold = arguments.getInt("shareGold");
            // For example, a value of 50 produces "获得50金币".
            goldNumView.setText("获得" + gold + "金币");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_success_already_login_dialog;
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
        toCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Finishes ShareActivity after the dialog is dismissed, so the user leaves the
                // share screen as well as the dialog.
                ActivityUtils.finishActivity(ShareActivity.class);
            }
        });
    }
}
