/*
 * Shows and shares the photo just taken. initParams takes the picture path and skin index from the
 * bundle; initData builds an on-screen preview with the skin's share overlay, then a separate
 * bitmap covered with the skin's watermark, which becomes the UMeng share media and is saved as a
 * JPEG and added to the gallery. Share callbacks set shareSucceeded, and onRestart consumes it to
 * show a guest or logged-in success dialog; a completed share is also reported through the
 * presenter when a token exists. For logged-in users the presenter loads user info, whose share
 * gold is shown and handed to both dialogs.
 */
package com.ui.camera.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mier.common.net.bean.Result;
import com.ui.camera.dialog.ShareSuccessAlreadyLoginDialog;
import com.ui.camera.dialog.ShareSuccessNoLoginDialog;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.camera.ExtraKeys;
import lib.module.share.contract.ShareContract;
import lib.module.share.contract.ShareViewHelper;
import lib.module.share.presenter.SharePresenter;
import core.camera.login.util.LoginUtils;
import core.util.Analytics;
import core.util.FileUtils;

import app.user.UserManager;
import app.util.image.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

@Route(path = "/camera/ShareActivity")
public class ShareActivity extends BaseActivity<SharePresenter> implements ShareContract.ShareView {

    /**
     * Path of the saved photo and, below, the index into ExtraKeys.skins; both are read from the
     * launching bundle.
     */
    private String picturePath;
    private int position;
    private ImageView resultImage;
    private ShareAction shareAction;
    private UMImage umImage;
    private TextView wechatText;
    private TextView wechatCircleText;
    private TextView wechatGroupText;
    private TextView userCenterText;
    private TextView backText;
    private TextView titleText;
    private ImageView cameraAdImage;
    /**
     * Set true only by a completed share and cleared when a share starts, fails or is cancelled;
     * onRestart clears it after use, so one success shows one dialog.
     */
    private boolean shareSucceeded;
    private ShareSuccessNoLoginDialog noLoginDialog;
    private ShareSuccessAlreadyLoginDialog alreadyLoginDialog;
    private TextView shareGoldText;
    private int shareGold;

    /**
     * Callbacks from the share SDK for each share started in onClick.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            shareSucceeded = false;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareSucceeded = true;
            // Only logged-in users (non-empty token) are reported through the presenter; guests
            // still get shareSucceeded.
            if (!StringUtils.isEmpty(UserManager.getInstance().getToken())) {
                presenter.reportShareSuccess();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shareSucceeded = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            shareSucceeded = false;
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.camera_share_activity;
    }

    @Override
    protected void initView() {
        backText = findViewById(R.id.tvBack);
        userCenterText = findViewById(R.id.tvUserCenter);
        wechatGroupText = findViewById(R.id.tvWeChatGroup);
        wechatText = findViewById(R.id.tvWeChat);
        wechatCircleText = findViewById(R.id.tvWeChatCircle);
        resultImage = findViewById(R.id.ivResult);
        titleText = findViewById(R.id.tvTitle);
        cameraAdImage = findViewById(R.id.ivCameraAD);
        shareGoldText = findViewById(R.id.tvShareGold);
    }

    @Override
    protected void initListener() {
        // The activity is the listener for every button; onClick dispatches on the view id.
        backText.setOnClickListener(this);
        wechatGroupText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        wechatCircleText.setOnClickListener(this);
        cameraAdImage.setOnClickListener(this);
        userCenterText.setOnClickListener(this);
        resultImage.setOnClickListener(this);
    }

    @Override
    protected void initParams(Bundle bundle) {
        // With no bundle, position stays 0 and picturePath null, so initData shows the save-failed
        // toast.
        if (bundle != null) {
            position = bundle.getInt("position");
            picturePath = bundle.getString("picturePath");
        }
    }

    @Override
    protected void createPresenter() {
        presenter = new SharePresenter();
    }

    @Override
    protected void initData() {
        presenter.setShareType(0);
        noLoginDialog = new ShareSuccessNoLoginDialog();
        alreadyLoginDialog = new ShareSuccessAlreadyLoginDialog();
        // Built before the image checks; if initData returns early, umImage stays null and the
        // share taps in onClick do nothing.
        shareAction = new ShareAction(this);
        if (StringUtils.isEmpty(picturePath)) {
            ToastUtils.showShort("图片保存失败");
            finish();
        }
        Bitmap pictureBitmap = ImageUtils.getBitmap(picturePath);
        if (pictureBitmap == null) {
            ToastUtils.showShort("图片保存失败");
            finish();
            return;
        }
        // position indexes ExtraKeys.skins. 0 shows the raw photo; 6 and 7 overlay the skin
        // preview centred at the top without scaling; other positions stretch the overlay to the
        // photo's full size.
        if (position == 0) {
            ImageLoader.display(pictureBitmap, resultImage);
        } else if (position == 6 || position == 7) {
            Bitmap skinBitmap = ImageUtils.getBitmap(ExtraKeys.skins.get(position).getSkinSharePre());
            // Example: photo 1080 px wide, overlay 600 px, so x = 540 − 300 = 240 and the overlay
            // is centred; y 0 puts it at the top and 255 is full opacity.
            ImageLoader.display(ImageUtils.addImageWatermark(pictureBitmap, skinBitmap,
                    pictureBitmap.getWidth() / 2 - skinBitmap.getWidth() / 2,
                    0, 255), resultImage);
        } else {
            Bitmap shareBitmap = ImageUtils.getBitmap(ExtraKeys.skins.get(position).getSkinSharePre());
            // Stretched to the photo's exact width and height, then drawn at the origin.
            Bitmap pre = ImageUtils.scale(shareBitmap,
                    pictureBitmap.getWidth(),
                    pictureBitmap.getHeight());
            ImageLoader.display(ImageUtils.addImageWatermark(pictureBitmap, pre, 0, 0, 255), resultImage);
        }
        // The title animation starts half a second after the preview is set.
        resultImage.postDelayed(() -> playTitleAnimation(), 500);
        // The shared and saved image uses the skin's watermark picture, not the preview overlay,
        // stretched over the whole photo, so it can differ from what is shown on screen.
        Bitmap watermark = ImageUtils.getBitmap(ExtraKeys.skins.get(position).getSkinWatermark());
        Bitmap scaleBitmap = ImageUtils.scale(watermark,
                pictureBitmap.getWidth(),
                pictureBitmap.getHeight());

        Bitmap addBitmap = ImageUtils.addImageWatermark(pictureBitmap, scaleBitmap, 0, 0, 255);
        umImage = new UMImage(ShareActivity.this, addBitmap);
        // The full image also serves as its own thumbnail.
        umImage.setThumb(umImage);
        shareAction.withMedia(umImage);

        File imageFile = FileUtils.createImageFile();
        // The JPEG is written first and then copied into the system gallery; the toast depends
        // only on the save, so it still shows if the gallery insert throws.
        boolean result = ImageUtils.save(addBitmap, imageFile, Bitmap.CompressFormat.JPEG);
        if (result) {
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(),
                        "");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            ToastUtils.showLong("照片已保存，请到个人中心查看 ");
        }
        // Share gold is fetched only for logged-in users; the answer arrives in showUserInfo.
        if(!StringUtils.isEmpty(UserManager.getInstance().getToken())){
            presenter.loadUserInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, which needs them for shares that return
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvWeChatGroup:
                Map<String, Object> weixinQParam = new ArrayMap<>();
                weixinQParam.put("share_wxq", "微信群");
                Analytics.onEventParams("app_share", weixinQParam);
                if (umImage == null) {
                    return;
                }
                // The group button uses the same WEIXIN platform as the friend button; only the
                // analytics parameter differs. The tap is logged even when umImage is null and no
                // share starts.
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case R.id.tvWeChat:
                Map<String, Object> weixinHaoYouParam = new ArrayMap<>();
                weixinHaoYouParam.put("share_wx", "微信好友");
                Analytics.onEventParams("app_share", weixinHaoYouParam);
                if (umImage == null) {
                    return;
                }
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case R.id.tvWeChatCircle:
                Map<String, Object> weixinCircleParam = new ArrayMap<>();
                weixinCircleParam.put("share_pyq", "朋友圈");
                Analytics.onEventParams("app_share", weixinCircleParam);
                if (umImage == null) {
                    return;
                }
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
            case R.id.ivCameraAD:
                Analytics.onEvent("ad_button", "分享右上角");
                // The ad URL comes from preferences; when it is empty the tap only logs the event.
                String homeAdUrl = SPUtils.getInstance().getString("home_ad_url");
                if (!StringUtils.isEmpty(homeAdUrl)) {
                    ARouter.getInstance().build("/main/CommonWebViewActivity").withString("url", homeAdUrl).navigation();
                }
                break;
            case R.id.tvUserCenter:
            case R.id.ivResult:
                // The user center button and the result image both lead to the user center for
                // logged-in users, or towards one-key login otherwise.
                if (StringUtils.isEmpty(UserManager.getInstance().getToken())) {
                    // The login screen opens only when LoginUtils.canProceed returns true.
                    if (LoginUtils.canProceed(Utils.getApp())) {
                        ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
                    }
                } else {
                    ARouter.getInstance().build("/user/UserCenterActivity").navigation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initStatusBar(boolean lightMode) {
        // The requested mode is ignored; false is always passed on.
        super.initStatusBar(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back after being stopped, as after leaving for the share
        // app. The flag is cleared before the 500 ms delay, and the dialog is chosen by login
        // state when the delay ends.
        if (shareSucceeded) {
            shareSucceeded = false;
            backText.postDelayed(() -> {
                if (StringUtils.isEmpty(UserManager.getInstance().getToken())) {
                    noLoginDialog.show(getSupportFragmentManager());
                } else {
                    alreadyLoginDialog.show(getSupportFragmentManager());
                }
            }, 500);
        }
    }

    private void playTitleAnimation() {
        titleText.setVisibility(View.VISIBLE);
        // Three keyframes share the 1 s evenly: alpha goes from 0 to 1 by 500 ms and then holds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(titleText, "alpha", 0f, 1f, 1f);
        animator.setDuration(1000);
        animator.start();
        // Rotation from −30° to 0° over 500 ms, running alongside the fade.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(titleText, "rotation", -30f, 0f);
        rotateAnimator.setDuration(500);
        rotateAnimator.start();
        // Scale falls from 5× to 1× by 500 ms, the middle keyframe, and holds for the rest of the
        // second; X and Y use separate animators with the same timing.
        PropertyValuesHolder propertyScaleHolderY = PropertyValuesHolder.ofFloat("scaleY", 5f, 1f, 1f);
        PropertyValuesHolder propertyScaleHolderX = PropertyValuesHolder.ofFloat("scaleX", 5f, 1f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofPropertyValuesHolder(titleText, propertyScaleHolderY);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofPropertyValuesHolder(titleText, propertyScaleHolderX);
        scaleYAnimator.setDuration(1000);
        scaleXAnimator.setDuration(1000);
        scaleYAnimator.start();
        scaleXAnimator.start();

    }

    @Override
    public void showUserInfo(Result<User> userResult) {
        // A null result leaves the gold text and the dialog arguments unchanged.
        if (userResult == null) {
            return;
        }
        User user = userResult.getData();
        if (user != null) {
            shareGold = user.getShareGold();
            shareGoldText.setText(shareGold + "金币");
            Bundle bundle = new Bundle();
            // The same bundle goes to both dialogs, so whichever one onRestart shows has the
            // amount; if this answer has not arrived, the dialogs get no arguments from here.
            bundle.putInt("shareGold", shareGold);
            noLoginDialog.setArguments(bundle);
            alreadyLoginDialog.setArguments(bundle);
        }
    }

    @Override
    public void showLoginUser(Result<User> userResult) {
        ShareViewHelper.handleUserUpdate(this, userResult);
    }

    @Override
    public void showSignInfo(Result<Sign> signResult) {
        ShareViewHelper.handleSignResult(this, signResult);
    }

    @Override
    public void showSecondaryUser(Result<User> userResult) {
        ShareViewHelper.handleUserResult(this, userResult);
    }
}
