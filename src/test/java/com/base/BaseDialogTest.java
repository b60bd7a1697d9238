/*
 * Shows SignNoLoginDialog from a bare FragmentActivity and checks that the "gold" argument passed
 * to newInstance appears in tvGoldNum. The number gets a plus sign in front and a suffix after it.
 */
package com.base;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.mier.camera.R;
import com.ui.camera.dialog.SignNoLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDialogTest {

    @Test
    public void showsTheArgumentItWasGiven() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Bundle arguments = new Bundle();
        arguments.putInt("gold", 30);
        SignNoLoginDialog dialog = SignNoLoginDialog.newInstance(arguments);
        dialog.show(activity.getSupportFragmentManager());
        // show commits its transaction asynchronously. Idling the main looper runs it, so the
        // dialog and rootView exist for the checks.
        shadowOf(getMainLooper()).idle();

        assertTrue(dialog.getDialog().isShowing());
        TextView goldNum = dialog.rootView.findViewById(R.id.tvGoldNum);
        // The argument 30 becomes "+30" followed by the suffix.
        assertEquals("+30金币", goldNum.getText().toString());
    }
}
