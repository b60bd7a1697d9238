/*
 * Binds each CameraSkin in the list to a camera_skin_list_item row. Only the skin's thumbnail
 * value is shown, loaded through ImageLoader into the row's ivImage view.
 */
package com.ui.camera.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.mier.camera.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.camera.bean.CameraSkin;

import app.util.image.ImageLoader;

/**
 * 皮肤适配器
 */
public class CameraSkinListAdapter extends BaseQuickAdapter<CameraSkin, BaseViewHolder> {


    public CameraSkinListAdapter() {
        super(R.layout.camera_skin_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CameraSkin item) {
        ImageView ivImage = holder.getView(R.id.ivImage);
        // The skin's other fields are not used for display in this list.
        ImageLoader.load(item.getSkinThumbnail(), ivImage);
    }
}
