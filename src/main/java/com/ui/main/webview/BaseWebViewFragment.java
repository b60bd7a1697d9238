/*
 * Fragment that shows the page of the "url" argument in an X5 WebView. A new WebView is built for
 * each view, with JavaScript and DOM storage on and JsBridge exposed as "android". It forwards
 * page titles and finished loads to an optional callback. The page loads through a Sonic session
 * from the engine created at application start, or directly when no session is made. onDestroyView
 * destroys the session and the WebView through the session client.
 */
package com.ui.main.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.ui.main.webview.bridge.JsBridge;
import com.ui.main.webview.sonic.SonicSessionClientImpl;

/**
 * Shows the page of the "url" argument in an X5 WebView, loaded through a Sonic session, with
 * JsBridge as the page's "android" object.
 */
public class BaseWebViewFragment extends Fragment {

    public interface PageCallback {
        void onTitleReceived(String title);

        void onPageFinished(WebView view, String url);
    }

    private WebView webView;
    private PageCallback callback;
    private SonicSession sonicSession;
    private SonicSessionClientImpl sessionClient;

    public void setCallback(PageCallback callback) {
        this.callback = callback;
    }

    public WebView getWebView() {
        return webView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments() throws when no arguments were set, so the fragment must be created
        // with a "url" argument.
        String url = requireArguments().getString("url");

        webView = new WebView(requireActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The bridge gets the activity and this WebView, so page scripts reach app code through
        // window.android.
        webView.addJavascriptInterface(new JsBridge(requireActivity(), webView), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callback != null) {
                    callback.onTitleReceived(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageFinished(view, url);
                }
            }
        });

        sessionClient = new SonicSessionClientImpl();
        sessionClient.setWebView(webView);
        // When a session is made, it is bound to the client, and clientReady lets it start loading
        // into the WebView.
        sonicSession = SonicEngine.getInstance().createSession(url);
        if (sonicSession != null) {
            sonicSession.bindClient(sessionClient);
            sessionClient.clientReady();
        } else {
            // Without a session, the WebView loads the url itself.
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }
        // The client was given the WebView in onCreateView, so it is destroyed through the client;
        // getWebView then returns null.
        sessionClient.destroyWebView();
        webView = null;
        super.onDestroyView();
    }
}
