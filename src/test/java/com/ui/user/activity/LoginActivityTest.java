/*
 * Drives the SMS login screen under Robolectric against a local API server that is started before
 * each test and stopped after it. Each test begins with an empty token and a newly built activity.
 * It clicks the form's views and checks toasts, whether buttons are enabled, and whether the
 * activity finishes. Replies reach the screen through posted main-thread work, so waitFor polls a
 * condition while draining the main looper. The login test finds the SMS code in the server's
 * standard output, so it redirects System.out while the code is requested.
 */
package com.ui.user.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mier.camera.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.user.UserManager;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS login: the form's refusals, the code countdown, and a login against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Eleven digits, a number the form accepts, unlike the five-digit one the refusal test uses.
     */
    private static final String MOBILE = "13800138000";
    private ApiServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server and tearDown stops it, so a test that stops the server
        // itself must start it again before it returns, as the countdown test does.
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        // Clears any token an earlier test left, so the login test can detect a sign-in as a
        // non-empty token.
        UserManager.getInstance().setToken("");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls every 50 ms for up to 5 seconds and idles the main looper after each sleep so posted
     * callbacks run. The condition is checked before the first sleep, so one that is already true
     * returns at once. The test fails with "timed out" once the deadline passes while the
     * condition is still false.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** ToastUtils shows its text in a view of its own. */
    private static String lastToast() {
        // Runs pending main-thread work first, so a toast that was posted rather than shown
        // directly is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * A refusal shows the given toast and leaves the button enabled, so no request has taken the
     * button out of use.
     */
    private void assertRefused(int button, String toast) {
        activity.findViewById(button).performClick();
        assertEquals(toast, lastToast());
        assertTrue(activity.findViewById(button).isEnabled());
    }

    /**
     * Walks the checks in the order the form applies them: empty number, malformed number, missing
     * code, then the unticked agreement. Each step fixes only the previous fault, so the next
     * toast shows which check comes next.
     */
    @Test
    public void eachRefusalOfTheForm() {
        assertRefused(R.id.tvCode, "请输入手机号");
        assertRefused(R.id.btnLogIn, "请输入手机号");
        type(R.id.etMobile, "12345");
        assertRefused(R.id.tvCode, "请输入正确的手机号");
        assertRefused(R.id.btnLogIn, "请输入正确的手机号");
        type(R.id.etMobile, MOBILE);
        assertRefused(R.id.btnLogIn, "请输入验证码");
        type(R.id.etCode, "1234");
        assertRefused(R.id.btnLogIn, "请勾选协议");
    }

    @Test
    public void codeSentStartsTheCountdownAndAFailedSendRestoresTheButton() throws Exception {
        TextView sendCode = activity.findViewById(R.id.tvCode);
        type(R.id.etMobile, MOBILE);
        sendCode.performClick();
        // The button is disabled at once on click, before any reply.
        assertFalse(sendCode.isEnabled());
        // After a successful send the label becomes a countdown ending in that suffix, and the
        // button stays disabled throughout.
        waitFor(() -> sendCode.getText().toString().endsWith("s后重新获取"));
        assertFalse(sendCode.isEnabled());

        // A second activity is used because the first one's button is still counting down. With
        // the server down its send fails, and the button is expected back with its original label.
        server.stop();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView secondSend = second.findViewById(R.id.tvCode);
        ((EditText) second.findViewById(R.id.etMobile)).setText(MOBILE);
        secondSend.performClick();
        assertFalse(secondSend.isEnabled());
        waitFor(secondSend::isEnabled);
        assertEquals("获取验证码", secondSend.getText().toString());
        // Started again so tearDown has a running server to stop.
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @Test
    public void loginSuccessSignsInAndPostsTheEvent() throws Exception {
        List<Object> events = new ArrayList<>();
        // Collects every value posted on logInSuccess; exactly one is expected after the
        // successful login.
        LiveEventBus.get("logInSuccess").observeForever(events::add);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // An autoflushing stream, so the server's line is readable in printed as soon as it is
        // written.
        System.setOut(new PrintStream(printed, true));
        // Created on an empty string and reset onto the captured text at each poll, because the
        // output grows while the test waits.
        Matcher code = Pattern.compile("SMS code for " + MOBILE + ": (\\d{4})").matcher("");
        try {
            type(R.id.etMobile, MOBILE);
            activity.findViewById(R.id.tvCode).performClick();
            waitFor(() -> code.reset(printed.toString()).find());
        } finally {
            // Restored in finally, so a timeout does not leave System.out redirected for later
            // tests.
            System.setOut(console);
        }
        String right = code.group(1);
        // A code that can never be the right one: 0000, or 1111 when the right code is 0000.
        type(R.id.etCode, right.equals("0000") ? "1111" : "0000");
        // Ticks the agreement, so only the code is left for the server to refuse.
        activity.findViewById(R.id.cbAgree).performClick();
        android.view.View login = activity.findViewById(R.id.btnLogIn);
        login.performClick();
        // The button is disabled while the login request is out.
        assertFalse(login.isEnabled());
        // a refused code leaves the form open for another try
        waitFor(login::isEnabled);
        assertFalse(activity.isFinishing());
        // With the right code the activity should finish, the token should be set and the event
        // posted.
        type(R.id.etCode, right);
        login.performClick();
        waitFor(activity::isFinishing);
        assertFalse(UserManager.getInstance().getToken().isEmpty());
        assertEquals(1, events.size());
    }
}
