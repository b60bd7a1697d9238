/*
 * Settings screen with three toggles, a logout button and an "about" page shown in an embedded
 * BaseWebViewFragment. Each toggle writes through as soon as it changes: sound goes to
 * UserManager, while vibrate and watermark go to the SPUtils keys "switchVibrate" and
 * "switchWatermark". initWidgets reads the same sources back to set each toggle's starting state.
 * initData adds the web fragment to flContent. Tapping about shows that container and hides the
 * settings list. The back arrow and the back key step through web history before swapping the list
 * back. Repeated taps on the title toast the channel string.
 */
package com.ui.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.base.BaseLazyLoadFragment;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.sdk.WebView;
import com.ui.main.webview.BaseWebViewFragment;
import com.ui.main.webview.WebViewCallbacks;

import app.util.StorageUtils;
import app.user.UserManager;

public class SetUpFragment extends BaseLazyLoadFragment {

    private BaseWebViewFragment webFragment;
    private TextView titleView;
    private ImageView backButton;
    private LinearLayout settingsRoot;
    private FrameLayout contentContainer;
    private RelativeLayout aboutLayout;
    private SwitchCompat soundSwitch;
    private SwitchCompat vibrateSwitch;
    private SwitchCompat watermarkSwitch;
    private Button logoutButton;

    /**
     * Counts taps on the title and is reset to 0 whenever the channel toast is shown.
     */
    private int clickCount;

    @Override
    protected void restoreState(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_set;
    }

    @Override
    protected void setListeners() {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before the increment, so the first toast appears on the sixth
                // tap. Taps one to five raise the count to 5. The sixth tap shows the toast,
                // resets the count and then increments it to 1, so each later toast needs five
                // more taps.
                if (clickCount == 5) {
                    ToastUtils.showShort(StorageUtils.getChannel());
                    clickCount = 0;
                }

                clickCount += 1;
            }
        });

        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sound is stored through UserManager, while the other two switches write SPUtils
                // directly. initWidgets reads each value back from the matching place.
                UserManager.getInstance().setSoundEnabled(isChecked);
            }
        });

        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("switchVibrate", isChecked);
            }
        });

        watermarkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("switchWatermark", isChecked);
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // This show is committed on every tap. The visible swap of screens is done
                // afterwards by flipping the visibility of flContent, the back arrow and the
                // settings list.
                transaction.show(webFragment);
                transaction.commitAllowingStateLoss();

                contentContainer.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                settingsRoot.setVisibility(View.GONE);

                // A new callback replaces the previous one on every tap. It copies the page title
                // into the title bar and passes page-finish events to WebViewCallbacks. It does
                // not toggle the back arrow, which stays visible while the page is open.
                webFragment.setCallback(new BaseWebViewFragment.PageCallback() {
                    @Override
                    public void onTitleReceived(String title) {
                        titleView.setText(title);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        WebViewCallbacks.notifyPage(this, view, url);
                    }
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back in web history first. Once none is left, it restores the settings
                // title and list and hides the web container and the arrow, which reverses the
                // about tap.
                if (webFragment.getWebView().canGoBack()) {
                    webFragment.getWebView().goBack();
                } else {
                    titleView.setText("设置");
                    contentContainer.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    settingsRoot.setVisibility(View.VISIBLE);
                }
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The stored token is replaced before the camera screen is launched. NEW_TASK plus
                // CLEAR_TASK starts that screen in a fresh task with the existing activities
                // cleared, so the back key cannot return here.
                UserManager.getInstance().setToken("");

                ARouter.getInstance().build("/camera/CameraActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // There are three outcomes. If web history is left, the WebView goes back a page. If none
        // is left and the arrow is visible, the settings list returns. If the arrow is hidden, or
        // the web container itself is hidden, the activity finishes.
        if (contentContainer.getVisibility() == View.VISIBLE) {
            if (webFragment.getWebView().canGoBack()) {
                webFragment.getWebView().goBack();
            } else {
                if (backButton.getVisibility() == View.VISIBLE) {
                    titleView.setText("设置");
                    contentContainer.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    settingsRoot.setVisibility(View.VISIBLE);
                } else {
                    getActivity().finish();
                }
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViews() {
        backButton = rootView.findViewById(R.id.ivBack);
        titleView = rootView.findViewById(R.id.tvTitle);
        contentContainer = rootView.findViewById(R.id.flContent);
        settingsRoot = rootView.findViewById(R.id.llRoot);
        aboutLayout = rootView.findViewById(R.id.rlAbout);
        soundSwitch = rootView.findViewById(R.id.scSound);
        vibrateSwitch = rootView.findViewById(R.id.scVibrate);
        watermarkSwitch = rootView.findViewById(R.id.scWatermark);
        logoutButton = rootView.findViewById(R.id.btnLogOut);
    }

    @Override
    protected void initData() {
        // The URL under "about_us_url" becomes the child's "url" argument, which is set before the
        // fragment is added.
        String aboutUsUrl = SPUtils.getInstance().getString("about_us_url");

        Bundle bundle = new Bundle();
        bundle.putString("url", aboutUsUrl);
        webFragment.setArguments(bundle);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The child is added only here, into flContent. After that, the about tap and the back
        // handling only toggle that container's visibility.
        transaction.add(R.id.flContent, webFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initWidgets() {
        titleView.setText("设置");

        // setListeners and initData use this fragment directly, so they rely on it being created
        // here first.
        webFragment = new BaseWebViewFragment();

        // 初始化音效开关的状态
        boolean soundEnabled = UserManager.getInstance().isSoundEnabled();
        soundSwitch.setChecked(soundEnabled);

        // When a key is absent, vibrate defaults to on and watermark to off.
        boolean vibrate = SPUtils.getInstance().getBoolean("switchVibrate", true);
        vibrateSwitch.setChecked(vibrate);

        boolean watermark = SPUtils.getInstance().getBoolean("switchWatermark", false);
        watermarkSwitch.setChecked(watermark);
    }
}
