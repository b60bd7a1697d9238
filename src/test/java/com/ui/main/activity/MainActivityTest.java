package com.ui.main.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.SPUtils;
import com.ui.camera.activity.CameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen against the API stand-in: links stored, update dialog, where it goes on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        RxJavaPlugins.reset();
    }

    /** Starts the screen with the app at versionCode. */
    private MainActivity start(int versionCode) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(versionCode);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DialogFragment updateDialog(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
    }

    @Test
    public void storesTheLinksAndReachesTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start(2);

        assertTrue(SPUtils.getInstance().getString("bbsUrl").endsWith("/page/bbs"));
        assertTrue(SPUtils.getInstance().getString("user_agreement_url").endsWith("/page/user_agreement"));
        assertFalse(SPUtils.getInstance().getString("clientId").isEmpty());
        assertNull("no update for the same version", updateDialog(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheUpdateForANewerVersionThenGoesOn() {
        MainActivity activity = start(1);

        DialogFragment dialog = updateDialog(activity);
        assertTrue(dialog.getDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.getDialog().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void goesOnWithoutTheServer() {
        server.stop();
        MainActivity activity = start(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RequestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
