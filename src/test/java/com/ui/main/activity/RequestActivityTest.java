package com.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.app.mier.camera.R;
import com.ui.camera.activity.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission screen's branches. */
@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View firstDialogOpenButton(RequestActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FirstPermissionDialog");
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getDialog().findViewById(R.id.btnOpen);
    }

    @Test
    public void allGrantedGoesStraightOn() {
        RequestActivity activity = Robolectric.setupActivity(RequestActivity.class);
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        firstDialogOpenButton(activity).performClick();
        idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedShowsTheConfirmDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RequestActivity activity = Robolectric.setupActivity(RequestActivity.class);
        idle();
        firstDialogOpenButton(activity).performClick();
        idle();

        // The system prompt runs in utilcode's UtilsTransActivity: the user denies there.
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity promptActivity = Robolectric.buildActivity(loadClass(prompt), prompt).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(promptActivity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        promptActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();

        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmPermissionDialog");
        assertTrue(confirm.getDialog().isShowing());
        assertEquals(View.VISIBLE, confirm.getDialog().findViewById(R.id.llPhoneState).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
