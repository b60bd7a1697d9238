/*
 * Dialog that lists which of two permissions are still missing and lets the user open them or
 * close. newInstance stores the arguments, and initView reads two boolean flags from them and
 * binds the views. initData then shows a row per missing permission, and initListener wires the
 * close icon and open button to a ConfirmPermissionListener set through setListener.
 */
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

    private Button openButton;
    private ImageView closeButton;
    private LinearLayout phoneStateLayout;
    private LinearLayout sdLayout;
    /**
     * True means the permission is missing and its row is shown. Both flags default to false when
     * the arguments are null or a key is absent.
     */
    private boolean phoneStateMissing;
    private boolean sdMissing;
    private ConfirmPermissionListener listener;
    private View lineView;
    public static ConfirmPermissionDialog newInstance(Bundle arguments) {
        ConfirmPermissionDialog dialog = new ConfirmPermissionDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        // The divider is hidden as soon as either row is hidden, so it stays visible only when
        // both permissions are missing. Example: phone state missing and storage present hides
        // sdLayout and lineView, leaving one row with no divider.
        if (phoneStateMissing) {
            phoneStateLayout.setVisibility(View.VISIBLE);
        } else {
            phoneStateLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        if (sdMissing) {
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
                // Close dismisses before notifying, while open leaves the dialog showing; without
                // a listener both buttons do nothing.
                if(listener != null){
                    dismiss();
                    listener.onClose();
                }
            }
        });
        openButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if(listener != null){
                    listener.onOpen();
                }
            }
        });
    }

    @Override
    protected void initView(Bundle arguments) {
        if(arguments != null){
            phoneStateMissing = arguments.getBoolean(ExtraKeys.PermissionExtras.phoneStatePermission,false);
            sdMissing = arguments.getBoolean(ExtraKeys.PermissionExtras.writeStoragePermission,false);
        }
        openButton = rootView.findViewById(R.id.btnOpen);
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
        void onClose();
        void onOpen();
    }
}
