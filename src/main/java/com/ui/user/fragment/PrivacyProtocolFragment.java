/*
 * Shows the page stored under the SPUtils key "agreement_url" inside a child BaseWebViewFragment.
 * The page title is copied into the title bar as it arrives. initWidgets creates the child,
 * setListeners attaches its callbacks, and initData passes it the URL and adds it, so initWidgets
 * has to come first. The back arrow and the back key both go back through web history, and only
 * the back key finishes the activity when no history remains.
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

public class PrivacyProtocolFragment extends BaseLazyLoadFragment {

    /**
     * Set only in initWidgets. setListeners and initData call it without checking for null.
     */
    private BaseWebViewFragment webFragment;
    private TextView titleView;
    private ImageView backButton;

    @Override
    protected void restoreState(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_pirvacy_protocol;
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
                // Evaluated after each page load finishes, so the arrow is visible only while
                // there is a page to return to.
                if (view.canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
            }
        });

        // The tap only navigates the web history and leaves the activity open even when nothing is
        // left.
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
        // The base handling runs before the web history is checked.
        super.onBackPressed();

        // The activity finishes when the child is missing, when its WebView is not yet available,
        // or when there is no history. In every other case one press goes back exactly one page.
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
        // The URL is placed in the child's "url" argument. This has to happen before the fragment
        // is added, because arguments are set before a fragment joins a manager.
        String agreementUrl = SPUtils.getInstance().getString("agreement_url");

        Bundle bundle = new Bundle();
        bundle.putString("url", agreementUrl);
        webFragment.setArguments(bundle);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The child is placed in flContent. commitAllowingStateLoss lets the add proceed after
        // state saving, but the add may then not survive a restore.
        transaction.add(R.id.flContent, webFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initWidgets() {
        webFragment = new BaseWebViewFragment();
    }
}
