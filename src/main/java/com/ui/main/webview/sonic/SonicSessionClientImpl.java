/*
 * Adapts the Sonic session's load requests to a single WebView supplied through setWebView, which
 * must be called before any load method. loadUrl ignores extraData, and the header variant drops
 * the headers and forwards to the plain base-URL load.
 */
package com.ui.main.webview.sonic;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        webView.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void destroyWebView() {
        // Destroys and clears the view, so a second call does nothing.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
