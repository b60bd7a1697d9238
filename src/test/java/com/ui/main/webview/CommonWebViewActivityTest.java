/*
 * Opens the horizontal web screen on a local page URL and uses Robolectric's WebView shadow to
 * check three things. The URL is loaded, page titles reach the fragment's callback, and the
 * JsBridge registered under the name android routes user-centre requests and back calls. ARouter
 * is first pointed at this test's application with the same reflection hook OneKeyAuthActivityTest
 * uses.
 */
package com.ui.main.webview;

import android.content.Intent;
import android.os.Looper;

import com.ui.main.webview.bridge.JsBridge;
import com.ui.user.activity.OneKeyAuthActivity;
import com.ui.user.activity.OneKeyAuthActivityTest;
import com.ui.user.activity.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A routed web screen loads its url through the Sonic session and carries JsBridge. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    private static final String URL = "http://localhost:18080/page/about_us";

    @Test
    public void webScreenLoadsItsUrlAndJsBridgeAsksSignedOutUsersToSignIn() throws Exception {
        // Reuses that test's hook so routed starts are made from this test's application.
        new OneKeyAuthActivityTest().routeFromThisApplication();
        UserManager.getInstance().setToken("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonHorizontalWebViewActivity.class)
                .putExtra("url", URL);
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonHorizontalWebViewActivity.class, intent)
                .setup().get();
        BaseWebViewFragment fragment = (BaseWebViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String[] title = new String[1];
        // The title callback stores into a one-element array because the anonymous class can only
        // capture effectively final locals.
        fragment.setCallback(new BaseWebViewFragment.PageCallback() {
            @Override
            public void onTitleReceived(String text) {
                title[0] = text;
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
            }
        });
        // The browser wrapper's view is a plain android.webkit.WebView here, so it can be shadowed
        // and its loads and clients inspected.
        ShadowWebView page = shadowOf((android.webkit.WebView) fragment.getWebView().getView());
        assertEquals(URL, page.getLastLoadedUrl());
        // Calls the chrome client directly, as the page would when its title arrives.
        page.getWebChromeClient().onReceivedTitle((android.webkit.WebView) fragment.getWebView().getView(), "about_us");
        assertEquals("about_us", title[0]);

        JsBridge bridge = (JsBridge) page.getJavascriptInterface("android");
        bridge.toUserCenter(2);
        // While signed out, the request for item 2 opens the one-key sign-in screen instead of the
        // user centre.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneKeyAuthActivity.class.getName(), next.getComponent().getClassName());

        // With a saved user id the same call opens the user centre and passes the item number
        // through.
        UserManager.getInstance().saveUserId("7");
        bridge.toUserCenter(2);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("item", -1));

        // back, called on the page's script thread: with no history the screen closes
        Thread script = new Thread(bridge::goBack);
        // Runs goBack off the main thread, the way page scripts call the bridge; join and then
        // idle runs whatever it posted to the main looper.
        script.start();
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
