/*
 * Drives the app's real launch path under Robolectric with native graphics and reports where it
 * ends up. It starts an ApiServer on port 18080, adds one back camera and grants every permission
 * the manifest requests. It then launches the manifest's launcher activity and keeps draining the
 * main looper, launching each activity the current screen starts. When no new activity has started
 * for five seconds, or for twenty if none ever does, report prints the last screen's class and
 * visible texts and renders it, with any showing dialog fragments, to target/screen.png. The
 * server is stopped in finally even if a launch throws.
 */
package com.app.mier.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.server.ApiServer;

/**
 * The app's start under Robolectric, doing what Android's launcher does: the API stand-in server
 * runs, the manifest's launcher activity starts, and each screen it goes on to is started in turn.
 * Prints the screen reached with its visible texts and writes target/screen.png.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the device: one back camera, and the permissions the user grants when asked
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(0, back);
            // GET_PERMISSIONS fills requestedPermissions from the manifest, so the grants follow
            // whatever the app declares.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);

            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = launch(intent);
            // The deadline starts 20 s out, and each newly started activity resets it to 5 s from
            // then. The loop therefore ends 5 s after the last navigation, or after 20 s if the
            // launcher never moves on.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
                // Sleeping in real time lets work on other threads post to the main looper before
                // it is idled.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // Robolectric records started intents instead of starting them. An intent without
                // a component cannot be mapped to a class here, so it is skipped.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    screen = launch(next);
                    end = System.currentTimeMillis() + 5000;
                }
            }
            report(screen);
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the component name, so only explicit intents naming a class on
        // the test classpath can be launched. The cast is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start: " + type.getName());
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // the returned screen is laid out and can be drawn.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void report(Activity screen) throws Exception {
        List<View> windows = new ArrayList<>();
        // The activity's decor view goes first; report uses index 0 as the reference for the
        // canvas size.
        windows.add(screen.getWindow().getDecorView());
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                // Only a DialogFragment whose dialog is currently showing adds a window, so
                // dialogs shown any other way are not captured.
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    windows.add(dialog.getWindow().getDecorView());
                }
            }
        }
        System.out.println("screen: " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        for (View window : windows) {
            collectTexts(window, texts);
        }
        System.out.println("texts: " + texts);

        View decor = windows.get(0);
        // Math.max keeps a zero-sized decor from giving createBitmap a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            // Saving and restoring the canvas undoes each translation, so every window is placed
            // from the origin.
            int save = canvas.save();
            // Each window is centred horizontally on the decor, and dialogs are also centred
            // vertically while the decor stays at the top. For example, a 1080x1920 decor and an
            // 800x400 dialog put the dialog at (140, 760).
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, window == decor ? 0 : (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        File png = new File("target/screen.png");
        // Creates target/ if it does not exist yet, so the stream below can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so nothing below it is
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button and EditText match too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
