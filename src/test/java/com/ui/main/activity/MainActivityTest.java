/*
 * Runs the launch screen against a local ApiServer restarted for every test, with RxJava's io
 * scheduler replaced by a trampoline so network calls run synchronously on the calling thread.
 * Each test first sets the app's versionCode: 2 gets no update dialog and 1 does. Results are read
 * from stored preferences, from the update dialog found by tag, and from the activities the screen
 * starts in order. Those are the camera when permissions are held, the request screen otherwise,
 * and the package install after a download.
 */
package com.ui.main.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Properties;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stub.server.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen against the API stand-in: links stored, update dialog and download, where it goes on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The handler must be installed before the activity subscribes; tearDown resets the
        // plugins so later tests get the normal schedulers.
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
        // Sets the installed package's version before launch so the screen reads the value under
        // test.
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
        // With both permissions granted the screen goes straight to the camera instead of the
        // request screen the other tests reach.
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
        // Nothing is started while the update dialog is open; cancelling it lets the screen
        // continue.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.getDialog().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // No permissions were granted in this test, so the screen continues to RequestActivity
        // rather than the camera.
        assertEquals(RequestActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Clicks 立即更新 and waits, at most 5 s, for the download's progress dialog to close. */
    private static void clickUpdate(DialogFragment dialog) throws InterruptedException {
        dialog.getDialog().findViewById(R.id.btnOk).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // At most 100 rounds of 50 ms, about 5 s of wall time, idling the looper each round to
        // deliver the download's result.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
    }

    @Test
    public void updateDownloadsThePackageFromTheServer() throws Exception {
        Properties settings = new Properties();
        // server.properties, beside the ApiServer class, names the folder the server publishes
        // downloads from.
        try (InputStream in = ApiServer.class.getResourceAsStream("server.properties")) {
            settings.load(in);
        }
        File published = new File(settings.getProperty("download_dir"), "camera.apk");
        // With camera.apk absent the first download fails, which the toast and the still-open
        // update dialog confirm.
        Files.deleteIfExists(published.toPath());
        MainActivity activity = start(1);
        DialogFragment dialog = updateDialog(activity);

        clickUpdate(dialog);
        assertEquals("下载失败，请检查网络", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(dialog.getDialog().isShowing());

        byte[] apk = "a package of the test's own".getBytes("UTF-8");
        published.getParentFile().mkdirs();
        // Publishing known bytes lets the second attempt be checked byte for byte. The finally
        // block removes the file even if the wait fails.
        Files.write(published.toPath(), apk);
        try {
            clickUpdate(dialog);
        } finally {
            Files.delete(published.toPath());
        }
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "camera.apk").toPath()));
        // The closed update dialog lets the app go on; then the install starts.
        assertEquals(RequestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void goesOnWithoutTheServer() {
        server.stop();
        MainActivity activity = start(2);
        // Stopping the server makes the screen's requests fail, and idling 3 s of looper time runs
        // any delayed posts before the next started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RequestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
