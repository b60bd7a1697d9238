/*
 * Drives the distance meter screen under Robolectric, idling the main looper after each launch or
 * click so posted dialog and UI work has run before any assertion. One test checks that the course
 * dialog appears only while the stored first-visit flag is unset, and that closing it clears the
 * flag. The other registers an orientation sensor, enters a height through the height dialog and
 * reads the distance label after one sensor event.
 */
package com.ui.camera.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The distance meter: course dialog on the first visit, the height dialog, the distance label. */
@RunWith(RobolectricTestRunner.class)
public class CameraDistanceActivityTest {

    /**
     * Idling after setup lets dialogs shown through posted fragment transactions be added before
     * the tests look them up by tag.
     */
    private CameraDistanceActivity start() {
        CameraDistanceActivity activity = Robolectric.setupActivity(CameraDistanceActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DialogFragment dialog(CameraDistanceActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void courseShownOnTheFirstVisitOnly() {
        CameraDistanceActivity first = start();
        DialogFragment course = dialog(first, "DistanceCourseDialog");
        assertTrue(course.getDialog().isShowing());
        // Back presses and outside taps cannot dismiss the course dialog; only its close button
        // ends it.
        assertFalse(course.isCancelable());
        course.getDialog().findViewById(R.id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SPUtils.getInstance().getBoolean("isFirstDistanceCourse", true));

        // Preferences persist within one test, so a second launch sees the cleared flag and adds
        // no course dialog at all.
        assertNull(dialog(start(), "DistanceCourseDialog"));
    }

    @Test
    public void heightAndPitchGiveTheDistance() {
        // Clearing the first-visit flag up front keeps the course dialog from being shown in this
        // test.
        SPUtils.getInstance().put("isFirstDistanceCourse", false);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor must be added to the shadow SensorManager before the activity starts, or the
        // activity has nothing to register a listener on.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        CameraDistanceActivity activity = start();

        activity.findViewById(R.id.llEditHeight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment heightDialog = dialog(activity, "DistanceDialog");
        heightDialog.getDialog().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the field left empty, pressing OK keeps the dialog open and only shows a toast.
        assertTrue("an empty height is refused", heightDialog.getDialog().isShowing());
        assertEquals("请输入高度", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());

        ((EditText) heightDialog.getDialog().findViewById(R.id.etHeight)).setText("1.5");
        heightDialog.getDialog().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(activity, "DistanceDialog"));
        assertEquals("1.5", ((TextView) activity.findViewById(R.id.tvHeight)).getText().toString());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{0, -60, 0}).build());
        // For the orientation sensor, values[1] is the pitch. The expected label matches 1.5 ×
        // tan(60°) ≈ 2.598, rounded to two decimals.
        assertEquals("2.60 m", ((TextView) activity.findViewById(R.id.tvDistance)).getText().toString());
    }
}
