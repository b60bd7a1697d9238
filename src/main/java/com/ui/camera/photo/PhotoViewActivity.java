/*
 * Shows a list of pictures full screen in a swipeable pager and lets the user delete the one on
 * screen. initParams reads the picture list and starting index from the extras. initView binds the
 * views, and initData needs both before it can build the pages, set the title and jump to the
 * starting page. One PhotoViewFragment is built per picture, in list order, so a pager index is
 * also an index into pictures. The shared position field keeps the title and the delete action
 * pointed at the page on screen.
 */
package com.ui.camera.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ui.camera.photo.adapter.PhotoViewAdapter;
import com.ui.camera.photo.bean.Picture;

import app.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through this ARouter path; callers pass the list under "pictureList" and the starting
 * index under "position".
 */
@Route(path = "/camera/PhotoViewActivity")
public class PhotoViewActivity extends BaseActivity {

    public ViewPager viewPager;
    public ImageView backButton;
    public ImageView deleteButton;
    public TextView titleView;
    private PhotoViewAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<Picture> pictures;
    /**
     * Index of the page on screen: taken from the extras, then overwritten on each page change,
     * and read by the delete action.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.act_photoview;
    }

    /**
     * Each fragment gets its Picture under the "picture" key, which PhotoViewFragment reads back;
     * building them in list order keeps page i showing pictures.get(i).
     */
    private List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            Fragment fragment = new PhotoViewFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("picture", pictures.get(i));
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        return list;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // Stored so that a later delete removes the picture the user is looking at, not
                // the starting one.
                position = page;
                // The index is zero-based, so the third of ten pictures shows "3/10", or "name
                // 3/10" when it has a name.
                if (StringUtils.isEmpty(pictures.get(position).getPhotoName())) {
                    titleView.setText((position + 1) + "/" + pictures.size());
                } else {
                    titleView.setText(pictures.get(position).getPhotoName() + " " + (position + 1) + "/" + pictures.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        deleteButton.setOnClickListener(view -> {
            DialogUtils.showConfirmDialog("是否删除当前图片？",
                    (dialog, which) -> {
                        Picture picture = pictures.get(position);
                        // dismiss is reached only for a picture with a non-empty original path;
                        // otherwise the click returns before touching the dialog or any file.
                        if (picture == null) return;
                        String filePath = picture.getOriginalUrl();
                        if (StringUtils.isEmpty(filePath)) {
                            return;
                        }
                        dialog.dismiss();
                        if (FileUtils.delete(filePath)) {
                            // The deleted index is posted on the "delPic" bus so other screens can
                            // drop it; the viewer then closes rather than rebuilding its pages.
                            LiveEventBus.get("delPic", Integer.class).post(position);
                            finish();
                            ToastUtils.showShort("删除成功");
                        } else {
                            ToastUtils.showShort("删除失败，请检查权限是否正常开启");
                        }
                    });
        });
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        backButton = findViewById(R.id.ivBack);
        deleteButton = findViewById(R.id.ivDel);
        titleView = findViewById(R.id.tvTitle);
    }

    @Override
    protected void initData() {
        // Sets the title for the starting page here, using the same format as onPageSelected.
        if (StringUtils.isEmpty(pictures.get(position).getPhotoName())) {
            titleView.setText((position + 1) + "/" + pictures.size());
        } else {
            titleView.setText(pictures.get(position).getPhotoName() + " " + (position + 1) + "/" + pictures.size());
        }
        fragments = createFragments();
        pagerAdapter = new PhotoViewAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Moves the pager from page 0 to the picture the caller asked for.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void initStatusBar(boolean lightMode) {
        // Ignores the requested value and always uses light status bar icons.
        super.initStatusBar(false);
    }

    @Override
    protected void initParams(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("pictureList")) {
                // Unchecked cast of the serialized extra; position falls back to 0 when it is
                // missing.
                pictures = (List<Picture>) bundle.getSerializable("pictureList");
            }
            position = bundle.getInt("position", 0);
        }
        // Without extras or with no pictures in "pictureList" the viewer cannot show anything, so
        // it closes with a toast.
        if (pictures == null || pictures.isEmpty()) {
            ToastUtils.showShort("无法查看大图");
            finish();
        }
    }
}
