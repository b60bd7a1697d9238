/*
 * Reminder dialog with a close icon and a tappable background image. Tapping the background logs
 * an analytics event and, if a "home_ad_url" value is stored, opens it in the web view route. It
 * does not dismiss the dialog. Only the close icon dismisses it.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import core.util.Analytics;

public class ZoomReminderDialog extends BaseDialog {

    private ImageView closeView;
    private ImageView backgroundView;

    public static ZoomReminderDialog newInstance() {
        return new ZoomReminderDialog();
    }

    @Override
    protected void initView(Bundle arguments) {
        backgroundView = rootView.findViewById(R.id.ivBg);
        closeView = rootView.findViewById(R.id.ivClose);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.camera_zoom_reminder_dialog;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The close icon is the only control here that dismisses the dialog.
        closeView.setOnClickListener(v -> dismiss());
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged on every tap, even when no URL is stored and nothing opens.
                Analytics.onEvent("ad_button", "放到最大倍");

                String url = SPUtils.getInstance().getString("home_ad_url");
                // An empty or missing URL turns the tap into nothing more than the logged event.
                // The dialog stays open in every case.
                if (!StringUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/main/CommonWebViewActivity").withString("url", url).navigation();
                }
            }
        });
    }
}
