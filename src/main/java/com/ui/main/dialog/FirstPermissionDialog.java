/*
 * Dialog listing the permissions not yet granted, with a close icon and an open button that report
 * to a FirstPermissionListener. Argument flags read in initView give the initial granted state,
 * and initData applies it through setPermissionState. The host can call setPermissionState again
 * later to refresh the rows while the dialog stays open.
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

public class FirstPermissionDialog extends BaseDialog {

    private Button openButton;
    private ImageView closeButton;
    private LinearLayout phoneStateLayout;
    private LinearLayout sdLayout;
    /**
     * True means granted and the row is hidden; the false defaults show both rows when the
     * arguments are missing.
     */
    private boolean phoneStateGranted;
    private boolean sdGranted;
    private FirstPermissionListener listener;
    public static FirstPermissionDialog newInstance(Bundle arguments) {
        FirstPermissionDialog dialog = new FirstPermissionDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        setPermissionState(phoneStateGranted,sdGranted);
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Close dismisses first and then notifies, while open keeps the dialog showing;
                // with no listener neither button reacts.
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
            phoneStateGranted = arguments.getBoolean(ExtraKeys.PermissionExtras.phoneStatePermission,false);
            sdGranted = arguments.getBoolean(ExtraKeys.PermissionExtras.writeStoragePermission,false);
        }
        openButton = rootView.findViewById(R.id.btnOpen);
        closeButton = rootView.findViewById(R.id.ivClose);
        phoneStateLayout = rootView.findViewById(R.id.llPhoneState);
        sdLayout = rootView.findViewById(R.id.llSd);
    }

    // Rows for permissions already granted are hidden
    public void setPermissionState(boolean phoneStateGranted,boolean sdGranted){
        // The row views are bound in initView, so this method can run only after initView; an
        // earlier call throws NullPointerException.
        this.phoneStateGranted = phoneStateGranted;
        this.sdGranted = sdGranted;
        // Example: phoneStateGranted true and sdGranted false hide the phone row and show only the
        // storage row.
        if (phoneStateGranted) {
            phoneStateLayout.setVisibility(View.GONE);
        } else {
            phoneStateLayout.setVisibility(View.VISIBLE);
        }

        if (sdGranted) {
            sdLayout.setVisibility(View.GONE);
        } else {
            sdLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(FirstPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_first_permission;
    }

    public interface FirstPermissionListener{
        void onClose();
        void onOpen();
    }
}
