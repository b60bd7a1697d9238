/*
 * Shows one picture or video thumbnail inside the photo pager. readArguments takes the Picture
 * from the fragment arguments and remembers its original path. It shows a loading bar and loads
 * the path into the PhotoView through ImageLoader, and the Glide listener hides the bar when the
 * load ends. A path ending in ".mp4" gets a video icon, and tapping it opens VideoActivity with
 * that path.
 */
package com.ui.camera.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseFragment;
import com.bm.library.PhotoView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.camera.photo.bean.Picture;

import app.util.image.ImageLoader;

public class PhotoViewFragment extends BaseFragment {

    private PhotoView photoView;
    private Picture picture;
    private ProgressBar loadingBar;
    private ImageView videoIcon;
    private String picturePath;

    @Override
    protected int getLayoutId() {
        return R.layout.photoview_viewpage_item;
    }

    @Override
    protected void setListeners() {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only video paths react to a tap; for still images the click does nothing.
                if (picturePath.endsWith(".mp4")) {
                    ARouter.getInstance().build("/camera/VideoActivity")
                            .withString("picturePath", picturePath)
                            .navigation();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        photoView = rootView.findViewById(R.id.photoView);
        loadingBar = rootView.findViewById(R.id.pbLoading);
        videoIcon = rootView.findViewById(R.id.ivVideo);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Without a "picture" argument nothing is loaded and picturePath stays null.
        if (bundle == null || !bundle.containsKey("picture")) return;
        picture = (Picture) bundle.getSerializable("picture");
        if (picture == null) return;
        // Stays visible until glideListener reports success or failure.
        loadingBar.setVisibility(View.VISIBLE);
        picturePath = picture.getOriginalUrl();
        if (picturePath.endsWith(".mp4")) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
            // enable() is called only for non-video paths.
            photoView.enable();
        }
        ImageLoader.load(picturePath, photoView, glideListener);
    }


    @Override
    public void onLazyLoad() {

    }

    /**
     * Both callbacks only hide the loading bar; returning false leaves Glide to handle the result
     * itself, setting the image or the error placeholder.
     */
    private RequestListener glideListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target target, boolean isFirstResource) {
            loadingBar.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target,
                                       DataSource dataSource, boolean isFirstResource) {
            loadingBar.setVisibility(View.GONE);
            return false;
        }
    };

}
