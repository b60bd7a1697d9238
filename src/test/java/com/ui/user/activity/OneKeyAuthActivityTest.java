/*
 * Checks the one-key login screen in two cases chosen through the static test token of a_2. With
 * no token set, the screen should start LoginActivity and then finish. With a token set, it should
 * sign in against a local API server and finish. Before each test, ARouter's stored context is set
 * to this test's application, and afterwards the token is cleared so neither case leaks into the
 * next.
 */
package com.ui.user.activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import app.user.UserManager;
import d.c.a.a_2;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-key login: the stand-in SDK refuses and the screen falls back to SMS login; a token signs in. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyAuthActivityTest {

    /** ARouter keeps the application of the first test that started it; give it this test's. */
    @Before
    public void routeFromThisApplication() throws Exception {
        // A private static field read by reflection, so it is set with a null target. A rename in
        // the library makes getDeclaredField throw, failing the setup rather than passing
        // silently.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Cleared so a later test takes the no-token path.
        a_2.setTestToken(null);
    }

    @Test
    public void unavailableOneKeyLoginFallsBackToSmsLogin() {
        OneKeyAuthActivity activity = Robolectric.buildActivity(OneKeyAuthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Advances the looper clock by 200 ms before the finish is checked, leaving room for a
        // delayed finish after LoginActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tokenFromTheAuthPageSignsIn() throws Exception {
        ApiServer server = ApiServer.start(ApiServer.DEFAULT_PORT);
        try {
            UserManager.getInstance().setToken("");
            a_2.setTestToken("one-key-token");
            OneKeyAuthActivity activity = Robolectric.buildActivity(OneKeyAuthActivity.class).setup().get();
            // Reuses the polling helper, which keeps idling the main looper during the sign-in
            // round trip.
            LoginActivityTest.waitFor(activity::isFinishing);
            assertFalse(UserManager.getInstance().getToken().isEmpty());
        } finally {
            server.stop();
        }
    }
}
