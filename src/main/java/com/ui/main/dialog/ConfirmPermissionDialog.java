package com.ui.main.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.blankj.utilcode.util.ClickUtils;

import app.camera.ExtraKeys;

public class ConfirmPermissionDialog extends BaseDialog {

    private Button confirmButton;
    private ImageView closeButton;
    private LinearLayout phoneStateLayout;
    private LinearLayout sdLayout;
    private boolean phoneStateGranted;
    private boolean sdGranted;
    private ConfirmPermissionListener listener;
    private View lineView;
    public static ConfirmPermissionDialog newInstance(Bundle b) {
        ConfirmPermissionDialog dialog = new ConfirmPermissionDialog();
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        if (phoneStateGranted) {
            phoneStateLayout.setVisibility(View.VISIBLE);
        } else {
            phoneStateLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        if (sdGranted) {
            sdLayout.setVisibility(View.VISIBLE);
        } else {
            sdLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if(listener != null){
                    dismiss();
                    listener.onConfirm();
                }
            }
        });
        confirmButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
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
        if(arguments != null){
            phoneStateGranted = arguments.getBoolean(ExtraKeys.PermissionExtras.phoneStatePermission,false);
            sdGranted = arguments.getBoolean(ExtraKeys.PermissionExtras.writeStoragePermission,false);
        }
        confirmButton = rootView.findViewById(R.id.btnOpen);
        closeButton = rootView.findViewById(R.id.ivClose);
        phoneStateLayout = rootView.findViewById(R.id.llPhoneState);
        sdLayout = rootView.findViewById(R.id.llSd);
        lineView = rootView.findViewById(R.id.viewLine);
    }

    public void setListener(ConfirmPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm_permission;
    }

    public interface ConfirmPermissionListener{
        void onConfirm();
        void onCancel();
    }
}
