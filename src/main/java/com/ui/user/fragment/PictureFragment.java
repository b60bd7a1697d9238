/*
 * Lists the .jpg and .mp4 files in core.util.FileUtils.PICTURE_FOLDER in a four-column grid,
 * newest first, and opens a viewer when one is tapped. loadPictures builds two parallel lists from
 * one sorted listing. The adapter receives the File objects, and pictureList holds a Picture bean
 * with each file's absolute path at the same index. A tap passes its index and the whole
 * pictureList to "/camera/PhotoViewActivity". A "delPic" event carrying an index removes that
 * entry from both lists, which keeps them aligned. initWidgets creates the adapter, so it has to
 * run before loadPictures and setListeners.
 */
package com.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseLazyLoadFragment;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ui.camera.adapter.PhotoListAdapter;
import com.ui.camera.photo.bean.Picture;

import app.camera.ExtraKeys;
import app.core.common.util.ListUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PictureFragment extends BaseLazyLoadFragment {

    /**
     * The directory listing, sorted in place and then handed to the adapter as its data.
     */
    private List<File> fileList;
    /**
     * Parallel to fileList: entry i holds the path of file i. The viewer's position and the delete
     * events both rely on this alignment.
     */
    private List<Picture> pictureList = new ArrayList<>();
    private PhotoListAdapter photoAdapter;

    private TextView titleView;
    private RecyclerView photoRecycler;

    @Override
    protected void restoreState(@Nullable Bundle savedInstanceState) {

    }

    private void loadPictures() {
        fileList = FileUtils.listFilesInDirWithFilter(core.util.FileUtils.PICTURE_FOLDER, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // The suffix test is case-sensitive, so a file named with ".JPG" is left out.
                return pathname.getName().endsWith(".jpg") || pathname.getName().endsWith(".mp4");
            }
        });

        // The sort and the Picture list are built only when files exist; otherwise the empty view
        // is attached. In both cases the adapter receives fileList.
        if (ListUtils.count(fileList) > 0) {
            // newest files first
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Sorts by lastModified in descending order. If f1 was modified at 100 and f2
                    // at 200, this returns 1, so f1 sorts after f2 and the newer file comes first.
                    // Equal times return 0, and because Collections.sort is stable those files
                    // keep their listing order.
                    if (f2.lastModified() == f1.lastModified()) {
                        return 0;
                    }
                    if (f2.lastModified() > f1.lastModified()) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });

            // Cleared before refilling, so a repeated load does not append a second copy of every
            // entry.
            pictureList.clear();

            for (File file : fileList) {
                Picture picture = new Picture();
                picture.setOriginalUrl(file.getAbsolutePath());
                pictureList.add(picture);
            }
        } else {
            photoAdapter.setEmptyView(emptyView);
        }

        photoAdapter.setNewData(fileList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_picture;
    }

    @Override
    protected void setListeners() {
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer receives the full path list and the tapped index, and the activity is
                // started for a result with requestCodeD.
                ARouter.getInstance().build("/camera/PhotoViewActivity")
                        .withInt("position", position)
                        .withSerializable("pictureList", (Serializable) pictureList)
                        .navigation(getActivity(), ExtraKeys.RequestCodes.requestCodeD);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // There is no inner state to unwind, so the back key leaves the activity at once.
        getActivity().finish();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViews() {
        titleView = rootView.findViewById(R.id.tvTitle);
        photoRecycler = rootView.findViewById(R.id.rvPhoto);
    }

    @Override
    protected void initData() {
        loadPictures();
    }

    @Override
    protected void initWidgets() {
        // The observer is bound to this fragment's lifecycle. It removes the same index from the
        // adapter and from pictureList so that later positions still match between the two, then
        // attaches the empty view once the adapter's data is empty.
        LiveEventBus.get("delPic", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer position) {
                        photoAdapter.remove(position.intValue());
                        pictureList.remove(position.intValue());

                        if (photoAdapter.getData().size() == 0) {
                            photoAdapter.setEmptyView(emptyView);
                        }
                    }
                });

        titleView.setText("相册");
        // loadPictures and setListeners use this adapter without a null check, so they depend on
        // it being created here first.
        photoAdapter = new PhotoListAdapter();

        // Four cells per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        photoRecycler.setLayoutManager(manager);
        photoRecycler.setAdapter(photoAdapter);
    }
}
