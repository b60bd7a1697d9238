/*
 * Loads the page stored under the SPUtils key "user_homepage_url" in a child BaseWebViewFragment
 * and shows the page title in the title bar. Unlike its sibling screens, initWidgets reads the
 * URL, creates the child and adds it in one step, and initData is empty. setListeners still
 * dereferences the child, so it needs initWidgets to have run. The back arrow steps back in web
 * history and appears only when history exists. The back key does the same and finishes the
 * activity when no history is left.
 */
package com.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.mier.camera.R;
import com.base.BaseLazyLoadFragment;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.smtt.sdk.WebView;
import com.ui.main.webview.BaseWebViewFragment;

public class TaskFragment extends BaseLazyLoadFragment {

    /**
     * Created and added in initWidgets. setListeners uses it without a null check.
     */
    private BaseWebViewFragment webFragment;
    private TextView titleView;
    private ImageView backButton;

    @Override
    protected void restoreState(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_task;
    }

    @Override
    protected void setListeners() {
        webFragment.setCallback(new BaseWebViewFragment.PageCallback() {
            @Override
            public void onTitleReceived(String title) {
                titleView.setText(title);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Checked after every finished load, so the arrow shows only when going back is
                // possible.
                if (view.canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
            }
        });

        // This only goes back in web history and never closes the activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webFragment != null) {
                    WebView webView = webFragment.getWebView();
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The base handling runs before the web history is consulted.
        super.onBackPressed();

        // The activity finishes if there is no child, if there is no WebView yet, or if there is
        // no history. Otherwise a single page is popped.
        if (webFragment == null) {
            getActivity().finish();
        } else {
            WebView webView = webFragment.getWebView();

            if (webView == null) {
                getActivity().finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViews() {
        backButton = rootView.findViewById(R.id.ivBack);
        titleView = rootView.findViewById(R.id.tvTitle);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWidgets() {
        String userHomepageUrl = SPUtils.getInstance().getString("user_homepage_url");

        webFragment = new BaseWebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", userHomepageUrl);
        // Arguments are set before the add, because a fragment's arguments are set before it joins
        // a manager.
        webFragment.setArguments(bundle);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss permits the add after the host has saved its state, at the cost
        // that it may be lost on restore.
        transaction.add(R.id.flContent, webFragment);
        transaction.commitAllowingStateLoss();
    }

}
