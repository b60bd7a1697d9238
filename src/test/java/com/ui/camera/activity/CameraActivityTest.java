/*
 * Exercises CameraActivity under Robolectric against a local ApiServer. It covers photo capture,
 * zoom limits and their sign-in and follow gates, night vision across screens, recording across a
 * pause, location updates, the tilt ruler, skins, the sign-in dialogs and the first-run guide.
 * setUp gives every test the same start: the server on its default port, granted permissions, one
 * back camera with orientation 90, the agreement, night vision and 20-times preference flags set
 * to false, a signed-out user and the guide at its last step. Screens are opened through open,
 * which records each controller so tearDown can destroy the ones still open before stopping the
 * server.
 */
package com.ui.camera.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mier.common.net.bean.Result;
import com.mier.common.net.utils.ParamsMap;
import com.ui.camera.dialog.CameraSkinDialog;
import com.ui.camera.dialog.FirstGuideDialog;
import com.ui.camera.dialog.SignAlreadyLoginDialog;
import com.ui.camera.dialog.SignNoLoginDialog;
import com.ui.camera.dialog.ZoomDialog;
import com.ui.camera.dialog.ZoomReminderDialog;
import com.ui.camera.view.HorizNavView;
import com.ui.main.bean.Sign;
import com.ui.user.activity.OneKeyAuthActivity;
import com.ui.user.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiService;
import app.api.ParamsMapFactory;
import app.camera.ExtraKeys;
import app.user.UserManager;
import core.util.CoordinateFormat;
import core.util.FileUtils;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen: photo, zoom, night vision, skins, sign-in dialogs and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class CameraActivityTest {
    private ApiServer server;
    private Application app;
    /**
     * Holds every controller open has built. A test that destroys one itself removes it first, so
     * tearDown does not destroy it again.
     */
    private final List<ActivityController<CameraActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the application of the first test that started it; give it this test's.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // mContext is static, so it is set with a null target.
        context.setAccessible(true);
        context.set(null, app);
        // Granted up front, so the screen's permission checks pass without a request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        SPUtils.getInstance().put("isFirstShowAgreement", false);
        SPUtils.getInstance().put("nightVision", false);
        SPUtils.getInstance().put("isShow20TimesDialog", false);
        // An empty token leaves the user signed out. LAST_GUIDE_STEP keeps the first-run guide
        // closed unless a test sets the step back to -1.
        UserManager.getInstance().setToken("");
        UserManager.getInstance().setGuideStep(ExtraKeys.LAST_GUIDE_STEP);
    }

    @After
    public void tearDown() {
        // Gone screens stop observing LiveEventBus, which outlives the test.
        for (ActivityController<CameraActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private CameraActivity open() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        opened.add(controller);
        // Runs work the screen posted while starting, such as dialogs shown on open.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any sleep, so one that already holds returns at once.
        // Otherwise each round sleeps 50 ms for other threads and idles the looper, and after 5 s
        // the assert fails with "timed out".
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
    }

    /** The next started activity of the given class, skipping any other. */
    private Intent started(Class<?> type) throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll takes one recorded intent off the queue, so intents for other classes are
            // dropped on the way.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Fragment> T shown(CameraActivity activity, Class<T> type) {
        // Searches only the activity's own fragment manager and returns the first match, or null
        // when none is added.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void dismiss(DialogFragment dialog) {
        dialog.dismiss();
        // dismiss removes the fragment asynchronously, and idling applies it so shown stops
        // finding the dialog.
        idle();
    }

    private static <T> Result<T> result(String json, Class<T> type) {
        // getParameterized builds the type Result<type>, so Gson fills data with that class.
        return new Gson().fromJson(json, TypeToken.getParameterized(Result.class, type).getType());
    }

    private static String signIn(String token) {
        ParamsMap login = ParamsMapFactory.create();
        login.put("token", token);
        // Logs in on the server with the token and returns the user id from the reply.
        // blockingFirst waits for the response on the test thread.
        return ApiService.getInstance().loginByToken(login).blockingFirst().getData().getUser_id();
    }

    private static String zoom(CameraActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvZoomNum)).getText().toString();
    }

    /** The preview's GPU scale: the TextureView inside GPUImageView. */
    private static float previewScale(CameraActivity activity) {
        ViewGroup gpu = activity.findViewById(R.id.flGpu);
        // The last child of flGpu is taken as the GPUImageView, and its first child's scaleX is
        // the GPU magnification.
        ViewGroup gpuImageView = (ViewGroup) gpu.getChildAt(gpu.getChildCount() - 1);
        return gpuImageView.getChildAt(0).getScaleX();
    }

    @Test
    public void takePhotoOpensTheShareScreenWithThePicture() throws Exception {
        CameraActivity activity = open();
        activity.findViewById(R.id.ivTakePhoto).performClick();
        Intent share = started(ShareActivity.class);
        // position is 0 for a photo, and the picture must be a non-empty jpg in PICTURE_FOLDER.
        assertEquals(0, share.getIntExtra("position", -1));
        File picture = new File(share.getStringExtra("picturePath"));
        assertTrue(picture.isFile());
        assertTrue(picture.length() > 0);
        assertEquals(new File(FileUtils.PICTURE_FOLDER), picture.getParentFile());
        assertTrue(picture.getName().endsWith(".jpg"));
    }

    @Test
    public void zoomIsClampedAndGatedBySignInAndFollow() throws Exception {
        CameraActivity activity = open();
        View up = activity.findViewById(R.id.ivZoomUp);
        View down = activity.findViewById(R.id.ivZoomDown);
        // signed out: zoom-up asks for the one-key login and stays at 1x
        up.performClick();
        assertNotNull(started(OneKeyAuthActivity.class));
        assertEquals("1.0", zoom(activity));
        down.performClick();
        assertEquals("1.0", zoom(activity));
        // A scale of 1 means no GPU magnification was applied.
        assertEquals(1f, previewScale(activity), 0.001f);

        // the login it asked for offers the follow dialog
        UserManager.getInstance().setToken(signIn("zoom-test"));
        LiveEventBus.get("logInSuccess", Boolean.class).post(true);
        // idleFor also moves the looper clock 600 ms ahead, so work the login event delayed gets
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        dismiss(shown(activity, ZoomDialog.class));

        // signed in, not following: the first press offers the follow dialog once
        SPUtils.getInstance().put("isShow20TimesDialog", false);
        up.performClick();
        idle();
        dismiss(shown(activity, ZoomDialog.class));
        assertEquals("1.0", zoom(activity));
        up.performClick();
        // One press raises the zoom by 0.5, from 1.0 to 1.5.
        assertEquals("1.5", zoom(activity));

        // from 20x the follow status is loaded: not following brings the dialog back
        activity.setZoom(20);
        up.performClick();
        // The follow status comes from the server, so the dialog appears asynchronously and is
        // polled for.
        waitFor(() -> shown(activity, ZoomDialog.class) != null);
        dismiss(shown(activity, ZoomDialog.class));
        assertEquals("20.0", zoom(activity));

        // following: zoom goes on, clamped to 1..50, with the GPU scale past the hardware zoom
        activity.showSecondaryUser(result("{\"code\":200,\"data\":{\"follow_wechat\":1}}", User.class));
        up.performClick();
        // Once following, the press goes on: 20.0 + 0.5 = 20.5.
        assertEquals("20.5", zoom(activity));
        activity.setZoom(60);
        // 60 is clamped down to the maximum of 50.
        assertEquals("50.0", zoom(activity));
        assertTrue(previewScale(activity) > 1f);
        up.performClick();
        idle();
        assertEquals("50.0", zoom(activity));
        // At 50 a further press keeps the zoom and shows ZoomReminderDialog instead.
        assertNotNull(shown(activity, ZoomReminderDialog.class));
        activity.setZoom(0.2f);
        // 0.2 is clamped up to the minimum of 1.0.
        assertEquals("1.0", zoom(activity));
    }

    @Test
    public void nightVisionTogglePersists() {
        CameraActivity first = open();
        first.findViewById(R.id.tvFilter).performClick();
        // setUp stored false, so the first tap switches night vision on and saves it.
        assertTrue(SPUtils.getInstance().getBoolean("nightVision"));

        CameraActivity second = open();
        TextView filter = second.findViewById(R.id.tvFilter);
        // The second screen reads the saved flag on open, which shows in the resource of the
        // filter's top drawable.
        assertEquals(R.mipmap.camera_filter_on, shadowOf(filter.getCompoundDrawables()[1]).getCreatedFromResId());
        filter.performClick();
        // The default of true means this only passes if false was actually stored.
        assertFalse(SPUtils.getInstance().getBoolean("nightVision", true));
        assertEquals(R.mipmap.camera_filter_off, shadowOf(filter.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void aRecordingRunningAtAPauseIsSavedWhenTheScreenResumes() {
        CameraActivity activity = open();
        // The switch puts the screen in video mode, so the next press starts a recording.
        activity.findViewById(R.id.ivTakePhotoSwitch).performClick();
        activity.findViewById(R.id.ivTakePhoto).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // ivChange stays disabled while the recording runs.
        assertFalse(activity.findViewById(R.id.ivChange).isEnabled());

        // paused and resumed without a stop, as under a see-through screen
        opened.get(0).pause().resume();
        idle();
        // The toast text shows the recording was saved when the screen resumed.
        assertEquals("视频已保存", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(activity.findViewById(R.id.ivChange).isEnabled());
        // and the preview is not doubled
        ViewGroup gpu = activity.findViewById(R.id.flGpu);
        int previews = 0;
        for (int i = 0; i < gpu.getChildCount(); i++) {
            previews += gpu.getChildAt(i) instanceof GPUImageView ? 1 : 0;
        }
        // Resuming must not add a second GPUImageView to flGpu.
        assertEquals(1, previews);
    }

    @Test
    public void locationIsShownAndStopsWithTheScreen() {
        CameraActivity activity = open();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        shadowOf(locations).simulateLocation(fix);
        idle();
        // The expected text uses the same CoordinateFormat.format as the screen, so only the value
        // is checked, not the format.
        assertEquals(CoordinateFormat.format(31.5), ((TextView) activity.findViewById(R.id.tvLatitude)).getText().toString());

        // Removed from opened so tearDown does not destroy it a second time.
        opened.remove(0).pause().stop().destroy();
        // No location listener may stay registered after the screen is destroyed.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theTiltRulerCanAlsoBeBuiltInCode() {
        HorizNavView ruler = new HorizNavView(open());
        ruler.setValue(90, 0, 460, 1);
        RecyclerView marks = ruler.findViewById(R.id.recycler);
        // the marks 0..460 and a blank at each end
        assertEquals(463, marks.getAdapter().getItemCount());
    }

    /** Opens the skin dialog and taps the skin at position. */
    private void pickSkin(CameraActivity activity, int position) {
        activity.findViewById(R.id.llSkin).performClick();
        idle();
        RecyclerView list = shown(activity, CameraSkinDialog.class).getView().findViewById(R.id.rvSkin);
        // Without a layout pass the list has no view holders. Measuring and laying it out at
        // 1080x1920 creates the one at position before it is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void skinPickSetsTheOverlayAndSideMasks() {
        CameraActivity activity = open();
        pickSkin(activity, 3);
        ImageView overlay = activity.findViewById(R.id.ivCameraBg);
        // The overlay must show the original drawable of the skin picked from ExtraKeys.skins.
        assertEquals(ExtraKeys.skins.get(3).getSkinOriginal(), shadowOf(overlay.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewLeft).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewRight).getVisibility());
        // Picking a skin also closes the dialog.
        assertNull(shown(activity, CameraSkinDialog.class));

        pickSkin(activity, 0);
        // Position 0 clears the overlay and hides the side masks.
        assertNull(overlay.getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.viewLeft).getVisibility());
    }

    @Test
    public void signInDialogsFollowTheResult() throws Exception {
        String userId = signIn("sign-test");
        // The user id is stored as the token, since UserManager keeps one value for both.
        UserManager.getInstance().setToken(userId);
        CameraActivity activity = open();
        // signed in at start: the day's sign-in succeeds and its gold is shown
        waitFor(() -> shown(activity, SignNoLoginDialog.class) != null);
        ParamsMap user = ParamsMapFactory.create();
        user.put("user_id", userId);
        // The expected gold is read from the server for the same user, so the test does not fix an
        // amount.
        int gold = ApiService.getInstance().getUserInfo(user).blockingFirst().getData().getSignGold();
        SignNoLoginDialog signed = shown(activity, SignNoLoginDialog.class);
        assertEquals("+" + gold + "金币", ((TextView) signed.getView().findViewById(R.id.tvGoldNum)).getText().toString());
        // Keeps dismissing until no SignNoLoginDialog is left, however many were shown.
        while (shown(activity, SignNoLoginDialog.class) != null) {
            dismiss(shown(activity, SignNoLoginDialog.class));
        }

        // a code 400 that no login asked for shows nothing
        activity.showSignInfo(result("{\"code\":400}", Sign.class));
        idle();
        assertNull(shown(activity, SignAlreadyLoginDialog.class));

        // after a login the same day the sign-in answers 400: already signed
        LiveEventBus.get("logInSuccess", Boolean.class).post(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The dialog comes from a server reply after the login event, so it is polled for.
        waitFor(() -> shown(activity, SignAlreadyLoginDialog.class) != null);
    }

    @Test
    public void guidePagesAdvanceAfterTheIntroAndSkipEndsThem() {
        // -1 resets the guide, so the intro dialog opens when the screen starts.
        UserManager.getInstance().setGuideStep(-1);
        CameraActivity activity = open();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The number of decor layers before any guide page is added.
        int layers = decor.getChildCount();
        // the intro closed without its skip: the guide goes on at page 2
        dismiss(shown(activity, FirstGuideDialog.class));
        for (int page = 2; page <= 4; page++) {
            // Each guide page is one extra decor layer, and next stores the page number, 2 to 4,
            // as the step.
            assertEquals(layers + 1, decor.getChildCount());
            decor.findViewById(R.id.ivGuideNext).performClick();
            assertEquals(page, UserManager.getInstance().getGuideStep());
        }
        // page 5: skip ends the guide
        assertEquals(layers + 1, decor.getChildCount());
        decor.findViewById(R.id.ivGuideSkip).performClick();
        assertEquals(ExtraKeys.LAST_GUIDE_STEP, UserManager.getInstance().getGuideStep());
        // Skip removes the page layer and stores LAST_GUIDE_STEP.
        assertEquals(layers, decor.getChildCount());
        assertNull(decor.findViewById(R.id.ivGuideNext));
    }

    @Test
    public void skippingTheIntroShowsNoGuidePage() {
        UserManager.getInstance().setGuideStep(-1);
        CameraActivity activity = open();
        shown(activity, FirstGuideDialog.class).getView().findViewById(R.id.ivSkip).performClick();
        idle();
        // The intro's own skip stores GUIDE_FIRST, and then no guide page is added.
        assertEquals(ExtraKeys.GUIDE_FIRST, UserManager.getInstance().getGuideStep());
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.ivGuideNext));
    }
}
