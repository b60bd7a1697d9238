package com.ui.main.webview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.mier.camera.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the page of the "url" extra; back steps through the page history first.
 */
@Route(path = "/main/CommonWebViewActivity")
public class CommonWebViewActivity extends AppCompatActivity {

    private BaseWebViewFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_web_view);

        webFragment = new BaseWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", getIntent().getStringExtra("url"));
        webFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.flContent, webFragment).commit();
    }

    @Override
    public void onBackPressed() {
        WebView webView = webFragment.getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
