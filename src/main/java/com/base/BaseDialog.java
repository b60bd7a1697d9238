/*
 * Base dialog fragment that inflates getLayoutId() and then calls its setup hooks in a fixed
 * order. In onStart it makes the window background transparent and, on request, full screen width.
 * show(manager) tags each dialog with its class name.
 */
package com.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * DialogFragment 基类：视图建好后依次调用 initView(getArguments())、initData、initListener、
 * loadData；isFullWidth() 为 true 时窗口占满屏宽。
 */
public abstract class BaseDialog extends DialogFragment {

    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built. With theme 0 the default dialog
        // theme is used, and the title area is dropped.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false inflates with the container's layout params without attaching, which the
        // fragment does itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(getArguments());
        initData();
        initListener();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layouts draw their own background.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the width is widened; the height still wraps the content.
        if (isFullWidth()) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(FragmentManager manager) {
        // The tag is the class's simple name, so two dialogs of one class share a tag.
        show(manager, getClass().getSimpleName());
    }

    protected abstract int getLayoutId();

    /**
     * Receives the dialog's arguments (null when none were set).
     */
    protected void initView(Bundle arguments) {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    protected boolean isFullWidth() {
        return false;
    }
}
