/*
 * Download listener that drives the static UpdateDialog.progressDialog. It advances the bar on
 * progress, and on success closes both dialogs and starts the package installer for the downloaded
 * file. On failure it closes the bar and shows a short toast saying the download failed.
 */
package com.ui.main.dialog;

import android.content.Intent;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.net.download.FileDownloader;

import java.io.File;

class DownloadCallback implements FileDownloader.DownloadListener{
    final UpdateDialog dialog;

    DownloadCallback(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(File file) {
        dialog.dismiss();
        UpdateDialog.progressDialog.cancel();
        Intent intent = IntentUtils.getInstallAppIntent(file);
        dialog.startActivity(intent);
    }

    @Override
    public void onProgress(int progress) {
        // ProgressDialog's default maximum is 100, so progress values are shown against that
        // scale.
        UpdateDialog.progressDialog.setProgress(progress);
    }

    @Override
    public void onFailure() {
        UpdateDialog.progressDialog.cancel();
        ToastUtils.showShort("下载失败，请检查网络");
    }
}
