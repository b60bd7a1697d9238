package com.ui.main.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * Default page handlers a PageCallback delegates to.
 */
public final class WebViewCallbacks {

    public static void notifyPage(BaseWebViewFragment.PageCallback callback, WebView view, String url) {
    }
}
