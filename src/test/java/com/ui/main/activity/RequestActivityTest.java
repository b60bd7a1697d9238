/*
 * Covers the permission screen's two outcomes after its first dialog's open button is clicked.
 * When all three permissions are already granted, the screen starts the camera. When none are,
 * utilcode's UtilsTransActivity is started to show the system prompt, which the test builds and
 * answers by hand. The test then expects a denial alert and a confirm dialog that lists only the
 * still-missing storage permission, with the screen left open.
 */
package com.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.ui.camera.activity.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission screen's branches. */
@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {

    /**
     * Runs posted main-thread work so that dialogs and starts have happened before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first dialog's open button; the 1 s wait lets utilcode's click debouncing end. */
    private static void clickOpen(RequestActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FirstPermissionDialog");
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.btnOpen).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void allGrantedGoesStraightOn() {
        RequestActivity activity = Robolectric.setupActivity(RequestActivity.class);
        idle();
        // Granted after launch but before the click, so the check made on the click sees all three
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickOpen(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void partialGrantShowsTheConfirmDialogAndStays() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RequestActivity activity = Robolectric.setupActivity(RequestActivity.class);
        idle();
        clickOpen(activity);

        // The system prompt runs in utilcode's UtilsTransActivity: the user allows phone state
        // there and refuses storage for good.
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), prompt.getComponent().getClassName());
        // Setting up the prompt activity makes it call requestPermissions, which the shadow
        // records and reports as a started ACTION_REQUEST_PERMISSIONS intent.
        Activity promptActivity = Robolectric.buildActivity(UtilsTransActivity.class, prompt).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(promptActivity).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(promptActivity).getNextStartedActivity().getAction());
        // Granting phone state in the shadow application as well keeps later permission checks in
        // line with the result fed back below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        int[] results = new int[request.requestedPermissions.length];
        // Builds results in the prompt's own permission order, granting only phone state; a
        // request for phone state, read storage and write storage gives granted, denied, denied.
        for (int i = 0; i < results.length; i++) {
            results[i] = Manifest.permission.READ_PHONE_STATE.equals(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Feeds the answer to the prompt activity the way the system does after the user responds.
        promptActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();

        assertEquals("权限被拒绝", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmPermissionDialog");
        assertTrue(confirm.getDialog().isShowing());
        // Phone state is now held, so its row is hidden and only the storage row stays visible.
        assertEquals(View.GONE, confirm.getDialog().findViewById(R.id.llPhoneState).getVisibility());
        assertEquals(View.VISIBLE, confirm.getDialog().findViewById(R.id.llSd).getVisibility());
        // The screen neither moves on nor finishes while storage is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
