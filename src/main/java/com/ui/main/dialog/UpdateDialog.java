/*
 * Dialog that offers an app update and downloads it. initView pulls a Result from the arguments
 * and keeps its data as RespUpdate only when the result reports success. initData fills the title
 * and log and locks the dialog for forced updates. The OK button opens a horizontal ProgressDialog
 * and starts a download whose DownloadCallback updates and closes that progress dialog through the
 * shared static field.
 */
package com.ui.main.dialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mier.common.net.bean.Result;
import com.ui.main.bean.RespUpdate;

import app.camera.ExtraKeys;
import app.net.download.FileDownloader;

public class UpdateDialog extends BaseDialog {

    /**
     * Static so DownloadCallback can reach it, and each OK tap replaces it with a new dialog.
     * Volatile makes the latest assignment visible to whichever thread runs the callbacks.
     */
    static volatile ProgressDialog progressDialog;

    private TextView titleView;
    private TextView updateLogView;
    private TextView cancelButton;
    private TextView okButton;
    private RespUpdate updateInfo;

    @Override
    protected void initView(Bundle arguments) {
        if (arguments != null) {
            Result result = (Result) arguments.getSerializable(ExtraKeys.PermissionExtras.extraItem);
            if (result != null && result.isSuccess()) {
                updateInfo = (RespUpdate) result.getData();
            }
        }
        titleView = rootView.findViewById(R.id.tvTitle);
        updateLogView = rootView.findViewById(R.id.tvUpdateLog);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        okButton = rootView.findViewById(R.id.btnOk);
    }

    @Override
    protected void initData() {
        if (updateInfo != null) {
            titleView.setText(updateInfo.getUpdate_name());
            updateLogView.setText(updateInfo.getUpdate_desc());
            // update type 2 is a forced update that cannot be skipped
            if (updateInfo.getUpdate_type() == 2) {
                cancelButton.setVisibility(View.GONE);
            }
            // A forced update also ignores back presses and outside taps; for any other type the
            // dialog stays cancelable.
            setCancelable(updateInfo.getUpdate_type() != 2);
        }
    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (updateInfo != null && updateInfo.getUpdate_type() == 2) {
                ActivityUtils.finishAllActivities();
            }
        });
        okButton.setOnClickListener(v -> {
            // Nothing happens when no update info was received or its URL is empty. The downloaded
            // file goes to the root of external storage.
            if (updateInfo != null && !StringUtils.isEmpty(updateInfo.getUpdate_url())) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle("软件更新");
                progressDialog.setMessage("正在下载新版本，请稍候…");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                FileDownloader.getInstance()
                        .download(updateInfo.getUpdate_url(), Environment.getExternalStorageDirectory()
                                .getAbsolutePath(),new DownloadCallback(this));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_update_dialog;
    }

    @Override
    protected void loadData() {

    }

}
