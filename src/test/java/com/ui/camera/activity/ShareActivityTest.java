/*
 * Exercises the share screen against a local ApiServer that each test starts and stops, with
 * native graphics so saved bitmaps hold real drawn pixels. Each test writes a black 240x240 PNG
 * and launches the screen on it with a skin position. It then inspects either the JPEG saved into
 * the picture folder or the reward dialog shown after a WeChat share round trip. Sharing tests
 * make unresolvable activity starts fail, register a WeChat share target when needed, and simulate
 * leaving and returning by pausing, stopping, restarting and resuming the activity.
 */
package com.ui.camera.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.mier.camera.R;
import com.mier.common.net.utils.ParamsMap;
import com.ui.camera.dialog.ShareSuccessAlreadyLoginDialog;
import com.ui.camera.dialog.ShareSuccessNoLoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.ApiService;
import app.api.ParamsMapFactory;
import app.camera.ExtraKeys;
import app.user.UserManager;
import core.util.FileUtils;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen: the watermarked copy it saves, and the reward dialog after a WeChat share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class ShareActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so every test talks to its own server instance on
     * the default port.
     */
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // An empty token leaves the user signed out, which the no-login dialog test relies on; the
        // signed-in test replaces it.
        UserManager.getInstance().setToken("");
        // Emptying the picture folder keeps savedPicture's exactly-one-file check independent of
        // earlier tests.
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(FileUtils.PICTURE_FOLDER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen on a black 240x240 photo with the given skin position. */
    private ActivityController<ShareActivity> open(int position) throws Exception {
        Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        File photoFile = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            // PNG at quality 100 is lossless, so the photo's pixels reach the screen exactly
            // black.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, ShareActivity.class)
                .putExtra("position", position)
                .putExtra("picturePath", photoFile.getAbsolutePath());
        // setup() runs create through resume, and the tests expect the watermarked copy to have
        // been saved by then.
        return Robolectric.buildActivity(ShareActivity.class, intent).setup();
    }

    private static Bitmap savedPicture() {
        // Only .jpg names count, and the check fails if the screen saved none or more than one.
        File[] saved = new File(FileUtils.PICTURE_FOLDER).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        return BitmapFactory.decodeFile(saved[0].getAbsolutePath());
    }

    private static boolean bright(int color) {
        // Threshold on the channel sum: black scores 0 and white 765, so grey 70,70,70 sums to 210
        // and counts as bright while the black photo never does.
        return Color.red(color) + Color.green(color) + Color.blue(color) > 180;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 5 s of wall time, idling the main looper each round so
        // results that background threads post back are delivered. It returns at once when the
        // condition already holds.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void scopePositionSavesThePhotoWithTheScopeWatermark() throws Exception {
        open(3);
        Bitmap saved = savedPicture();
        assertEquals(240, saved.getWidth());
        assertEquals(240, saved.getHeight());
        // camera_watermark3's ring crosses the top centre; the middle stays the photo
        assertTrue(bright(saved.getPixel(120, 11)));
        assertEquals(false, bright(saved.getPixel(120, 120)));
    }

    @Test
    public void positionZeroSavesThePhotoWithTheLabelOnly() throws Exception {
        open(0);
        Bitmap saved = savedPicture();
        assertEquals(false, bright(saved.getPixel(120, 11)));
        int label = 0;
        // Scans a 54 × 12 box near the bottom-right corner, 648 pixels in all, and requires more
        // than 50 of them to be bright, so something light is drawn there over the black photo.
        for (int y = 221; y <= 232; y++) {
            for (int x = 178; x <= 231; x++) {
                if (bright(saved.getPixel(x, y))) {
                    label++;
                }
            }
        }
        assertTrue("label pixels: " + label, label > 50);
    }

    /** WeChat as an installed app that takes shared images. */
    private void installWeChat() throws Exception {
        ComponentName weChat = new ComponentName(ExtraKeys.PackageNames.wechatPackage, "com.tencent.mm.ShareImage");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, filter);
    }

    /** Shares to WeChat friends, comes back, and returns the dialog then shown, if any. */
    private Fragment shareAndReturn(ActivityController<ShareActivity> controller) throws Exception {
        ShareActivity activity = controller.get();
        activity.findViewById(R.id.tvWeChat).performClick();
        // Pausing and stopping, then restarting and resuming, mimics the user going to WeChat and
        // coming back. The 600 ms idle lets delayed posts made on the return run.
        controller.pause().stop();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Only the two reward dialog types count; other fragments are skipped, and null means
        // neither was shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareSuccessNoLoginDialog || fragment instanceof ShareSuccessAlreadyLoginDialog) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void shareWithoutSignInShowsTheSignInDialog() throws Exception {
        // With activity checking on, Robolectric throws ActivityNotFoundException for starts that
        // nothing resolves, which is why WeChat is installed first.
        shadowOf(app).checkActivities(true);
        installWeChat();
        ActivityController<ShareActivity> controller = open(1);
        Fragment dialog = shareAndReturn(controller);
        assertTrue(dialog instanceof ShareSuccessNoLoginDialog);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(ExtraKeys.PackageNames.wechatPackage, sent.getPackage());
        // The sent intent has to carry the saved image as EXTRA_STREAM.
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutWeChatShowsNoDialog() throws Exception {
        shadowOf(app).checkActivities(true);
        ActivityController<ShareActivity> controller = open(1);
        // WeChat is not installed here, so the share intent cannot resolve, and the screen is
        // expected to show neither reward dialog.
        assertNull(shareAndReturn(controller));
    }

    @Test
    public void shareWhenSignedInEarnsTheShareGold() throws Exception {
        ParamsMap login = ParamsMapFactory.create();
        login.put("token", "share-test");
        // Signs in through the API against the local server and uses the returned user id as the
        // token the screen sees.
        String userId = ApiService.getInstance().loginByToken(login).blockingFirst().getData().getUser_id();
        UserManager.getInstance().setToken(userId);
        shadowOf(app).checkActivities(true);
        installWeChat();
        ActivityController<ShareActivity> controller = open(2);
        TextView shareGold = controller.get().findViewById(R.id.tvShareGold);
        // The gold label is filled in asynchronously from the server, so the test waits for it
        // before sharing.
        waitFor(() -> "5金币".contentEquals(shareGold.getText()));

        Fragment dialog = shareAndReturn(controller);
        assertTrue(dialog instanceof ShareSuccessAlreadyLoginDialog);
        TextView gold = dialog.getView().findViewById(R.id.tvGoldNum);
        assertEquals("获得5金币", gold.getText().toString());
        ParamsMap user = ParamsMapFactory.create();
        user.put("user_id", userId);
        // The reward is credited on the server asynchronously, so the user's gold is polled until
        // it reads 5.
        waitFor(() -> ApiService.getInstance().getUserInfo(user).blockingFirst().getData().getGold() == 5);
    }
}
