/*
 * Full-width dialog that shows the entries of ExtraKeys.skins in a four-column grid. Tapping a
 * cell reports its position to an optional SkinSelectListener. The recycler is found in initView,
 * the adapter is built in initData, and the click listener is attached to that adapter in
 * initListener. This order matters because each step uses what the one before it created.
 */
package com.ui.camera.dialog;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mier.camera.R;
import com.base.BaseDialog;
import com.ui.camera.adapter.CameraSkinListAdapter;

import app.camera.ExtraKeys;

public class CameraSkinDialog extends BaseDialog {

    public interface SkinSelectListener {
        void onSkinSelected(int position);
    }

    private RecyclerView skinRecycler;

    private CameraSkinListAdapter skinAdapter;

    private SkinSelectListener skinListener;

    public static CameraSkinDialog newInstance() {
        return new CameraSkinDialog();
    }

    @Override
    protected void initView(Bundle arguments) {
        // Found here, so initData can attach the layout manager and adapter to it.
        skinRecycler = rootView.findViewById(R.id.rvSkin);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.camera_skin_dialog;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        skinAdapter = new CameraSkinListAdapter();
        // Four cells per row. For example, a list of 10 skins fills two full rows and leaves 2
        // cells in the third.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        skinRecycler.setLayoutManager(manager);
        skinRecycler.setAdapter(skinAdapter);
        skinAdapter.setNewData(ExtraKeys.skins);
    }

    @Override
    protected void initListener() {
        // Tapping a cell does not dismiss the dialog. Closing it is left to the listener or the
        // user.
        skinAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != skinListener) {
                // The position is the index in ExtraKeys.skins as set above.
                skinListener.onSkinSelected(position);
            }
        });
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    public void setSkinListener(SkinSelectListener skinListener) {
        this.skinListener = skinListener;
    }
}
