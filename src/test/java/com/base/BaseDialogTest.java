package com.base;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDialogTest {

    public static class GoldDialog extends BaseDialog {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(Bundle arguments) {
            ((TextView) rootView).setText("+" + arguments.getInt("gold") + "金币");
        }
    }

    @Test
    public void showsTheArgumentItWasGiven() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        GoldDialog dialog = new GoldDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("gold", 30);
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(getMainLooper()).idle();

        assertTrue(dialog.getDialog().isShowing());
        assertEquals("+30金币", ((TextView) dialog.rootView).getText().toString());
    }
}
