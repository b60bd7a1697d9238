/*
 * Shows a web page in a child BaseWebViewFragment, with a title bar that follows the page.
 * initWidgets creates the child, and setListeners and initData then use it without a null check,
 * so initWidgets has to run before them. initData reads the URL from the SPUtils key "bbsUrl" and
 * adds the child. The on-screen back arrow and the hardware back key both step back through web
 * history, but only the back key closes the activity once no history is left.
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

public class CommunityFragment extends BaseLazyLoadFragment {

    /**
     * Created in initWidgets. setListeners and initData dereference it directly, so they depend on
     * that having happened first.
     */
    private BaseWebViewFragment webFragment;
    private TextView titleView;
    private ImageView backButton;

    @Override
    protected void restoreState(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_community;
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
                // Re-checked after each finished load, so the arrow appears only while a tap on it
                // can actually move back a page.
                if (view.canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
            }
        });

        // This only steps back in web history; unlike onBackPressed it never closes the screen.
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
        // The base class's handling runs first, before the web history is looked at.
        super.onBackPressed();

        // The activity finishes in three cases: there is no child fragment, the child has no
        // WebView yet, or there is no history left. Otherwise each press pops exactly one page.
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
        // The stored URL goes into the child's arguments under "url". Arguments have to be set
        // before the fragment is added to a manager, which is why this comes before the
        // transaction.
        String bbsUrl = SPUtils.getInstance().getString("bbsUrl");

        Bundle bundle = new Bundle();
        bundle.putString("url", bbsUrl);
        webFragment.setArguments(bundle);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The child goes into flContent of this fragment's layout. commitAllowingStateLoss lets
        // the add go through even after the host has saved its state, at the cost that the add may
        // not be kept on restore.
        transaction.add(R.id.flContent, webFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initWidgets() {
        webFragment = new BaseWebViewFragment();
    }
}
