/*
 * Two-button dialog built on BaseDialog: initView binds the tvCancel and tvOk views from the
 * inflated layout, and initListener attaches debounced click handlers that forward to a
 * ClosePermissionListener. The listener must be set with setListener before the user taps, because
 * with no listener neither button does anything, not even dismiss.
 */
package com.ui.main.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.blankj.utilcode.util.ClickUtils;

public class ClosePermissionDialog extends BaseDialog {

    private TextView okButton;
    private TextView cancelButton;
    private ClosePermissionListener listener;
    public static ClosePermissionDialog newInstance() {
        return new ClosePermissionDialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The debouncing listener ignores rapid repeat taps, so each callback runs once per burst
        // of taps.
        cancelButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The dialog is dismissed before the callback runs, whereas the other button
                // leaves the dialog open and lets the listener decide whether to close it.
                if(listener != null){
                    dismiss();
                    listener.onConfirm();
                }
            }
        });
        okButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if(listener != null){
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    protected void initView(Bundle arguments) {
        cancelButton = rootView.findViewById(R.id.tvCancel);
        okButton = rootView.findViewById(R.id.tvOk);
    }

    @Override
    protected void loadData() {

    }

    public void setListener(ClosePermissionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_close_permission;
    }

    public interface ClosePermissionListener{
        void onConfirm();
        void onCancel();
    }
}
