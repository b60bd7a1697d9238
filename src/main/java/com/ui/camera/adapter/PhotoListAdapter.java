/*
 * Shows a list of files as fixed-size thumbnails loaded through ImageLoader. A video badge is
 * visible only on files whose name ends in ".mp4".
 */
package com.ui.camera.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.image.ImageLoader;
import app.view.ViewUtils;

import java.io.File;

public class PhotoListAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    /**
     * Computed once per adapter instance. For example, at 1080 px width and density 3: (1080 −
     * 600) / 4 − 15 = 105 px.
     */
    private int imageSize = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(200)) / 4 - SizeUtils.dp2px(5);

    public PhotoListAdapter() {
        super(R.layout.camera_photo_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, File item) {
        ImageView ivImage = holder.getView(R.id.ivImage);
        ViewUtils.setSize(ivImage, imageSize);
        // The check is case-sensitive, so a file named "A.MP4" keeps the badge hidden.
        if (item.getName().endsWith(".mp4")) {
            holder.setGone(R.id.ivVideo, false);
        } else {
            holder.setGone(R.id.ivVideo, true);
        }

        // The File itself goes to the loader, so images and videos share the same thumbnail path.
        ImageLoader.load(item, ivImage);
    }
}
