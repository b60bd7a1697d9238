package com.ui.main.webview;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * CommonWebViewActivity in landscape (set in the manifest).
 */
@Route(path = "/main/CommonHorizontalWebViewActivity")
public class CommonHorizontalWebViewActivity extends CommonWebViewActivity {
}
