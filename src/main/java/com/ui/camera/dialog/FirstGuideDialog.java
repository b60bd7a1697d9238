/*
 * Full-width first-run guide dialog. Every dismissal marks the GUIDE_FIRST guide as shown through
 * UserManager. The skip icon sets a flag, tells the SkipListener, and then dismisses. onDismiss
 * reads that flag to decide whether the CloseListener also fires. A single close therefore reaches
 * at most one of the two listeners.
 */
package com.ui.camera.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.mier.camera.R;
import com.base.BaseDialog;

import app.camera.ExtraKeys;
import app.user.UserManager;

public class FirstGuideDialog extends BaseDialog {

    public interface SkipListener {
        void onSkip();
    }

    /**
     * Told when the dialog closes other than by its skip.
     */
    public interface CloseListener {
        void onClose();
    }

    private ImageView skipView;

    private SkipListener skipListener;

    private CloseListener closeListener;

    /**
     * True only after the skip icon has been tapped. onDismiss uses it to keep the CloseListener
     * silent for a skip.
     */
    private boolean skipped;

    public static FirstGuideDialog newInstance() {
        return new FirstGuideDialog();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, whether by skip or any other way, so the guide counts as shown
        // either way.
        UserManager.getInstance().markShown(ExtraKeys.GUIDE_FIRST);
        if (!skipped && null != closeListener) {
            closeListener.onClose();
        }
    }

    @Override
    protected void initView(Bundle arguments) {
        skipView = rootView.findViewById(R.id.ivSkip);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.guide_first_dialog;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss() so that the check in onDismiss already sees it.
                skipped = true;
                if (null != skipListener) {
                    // The skip listener is told before the dialog is dismissed.
                    skipListener.onSkip();
                }
                dismiss();
            }
        });
    }

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }
}
