/*
 * Non-cancelable tips dialog with yes and no buttons. Yes dismisses it and, if a
 * "follow_wechat_url" value is stored in SPUtils, opens that URL in the horizontal web view route.
 * No only dismisses. initListener uses the buttons that initData looks up, so it needs initData to
 * have run first.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

public class ZoomDialog extends BaseDialog {

    public interface ZoomConfirmListener {
        void onConfirm();
    }

    private Button yesButton;
    private Button noButton;

    private ZoomConfirmListener confirmListener;

    public static ZoomDialog newInstance() {
        return new ZoomDialog();
    }

    @Override
    protected void initView(Bundle arguments) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.camera_zoom_tips_dialog;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        // The buttons are found here, not in initView, so they are null until initData has run.
        yesButton = rootView.findViewById(R.id.btnYes);
        noButton = rootView.findViewById(R.id.btnNo);
        // Back and outside touches cannot close it, so one of the two buttons must be tapped.
        setCancelable(false);
    }

    @Override
    protected void initListener() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The URL is read at click time. If it is empty or missing, the dialog just
                // closes.
                String url = SPUtils.getInstance().getString("follow_wechat_url");
                if (!StringUtils.isEmpty(url)) {
                    // Uses the horizontal web view route, not the CommonWebViewActivity route the
                    // other dialogs use.
                    ARouter.getInstance().build("/main/CommonHorizontalWebViewActivity").withString("url", url).navigation();
                }
            }
        });
        noButton.setOnClickListener(v -> dismiss());
    }

    public void setConfirmListener(ZoomConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
