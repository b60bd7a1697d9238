package g1scratch;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.MotionEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.SPUtils;
import com.ui.camera.activity.CameraActivity;
import com.ui.camera.view.HorizNavView;
import com.jaygoo.widget.VerticalRangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import app.user.UserManager;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class G1ScratchTest {
    @Test
    public void ruler() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        SPUtils.getInstance().put("isFirstShowAgreement", false);
        UserManager.getInstance().setGuideStep(5);
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HorizNavView ruler = a.findViewById(R.id.rulerView);
        System.out.println("G1 ruler width " + ruler.getWidth());
        ruler.setValue(100f, 0, 460, 1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = ruler.findViewById(R.id.recycler);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        System.out.println("G1 ruler first " + lm.findFirstVisibleItemPosition() + " last " + lm.findLastVisibleItemPosition() + " count " + rv.getAdapter().getItemCount());
        ruler.setValue(300f, 0, 460, 1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("G1 ruler first " + lm.findFirstVisibleItemPosition() + " last " + lm.findLastVisibleItemPosition());
        a.findViewById(R.id.tvExposure).performClick();
        VerticalRangeSeekBar bar = a.findViewById(R.id.sbExposureCompensation);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("G1 bar " + bar.getWidth() + "x" + bar.getHeight());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 20, 0));
        a.findViewById(R.id.ivChange).performClick();
        a.findViewById(R.id.ivFlash).performClick();
        a.findViewById(R.id.ivTakePhotoSwitch).performClick();
        System.out.println("G1 done");
    }
}
