/*
 * Checks UserManager's stored user settings under Robolectric: the signed-in id under its three
 * getters, the sound switch and the guide step. Each test starts from an emptied "user" preference
 * file, so the first value read in each test is UserManager's own default.
 */
package app.user;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.camera.ExtraKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {

    private UserManager userManager;

    @Before
    public void setUp() {
        // SPUtils needs an application context, so Utils.init must run before any preference file
        // is opened.
        Utils.init(RuntimeEnvironment.getApplication());
        // clear(true) commits at once, so values saved by an earlier test are gone before the next
        // read.
        SPUtils.getInstance("user").clear(true);
        userManager = UserManager.getInstance();
    }

    @Test
    public void loginSavesOneValueReadUnderEveryName() {
        // With nothing saved, the token reads back as the empty string, not null.
        assertEquals("", userManager.getToken());

        userManager.saveUserId("1024");
        assertEquals("1024", userManager.getUserId());
        assertEquals("1024", userManager.getUid());
        // saveUserId, getUid and getToken share one stored value, so writing under one name shows
        // under all three.
        assertEquals("1024", userManager.getToken());

        userManager.setToken("2048");
        assertEquals("2048", userManager.getUserId());
    }

    @Test
    public void logoutClearsTheSignedInUser() {
        userManager.saveUserId("1024");
        // Logging out is an empty token, and that also empties the id and the uid.
        userManager.setToken("");
        assertEquals("", userManager.getToken());
        assertEquals("", userManager.getUserId());
        assertEquals("", userManager.getUid());
    }

    @Test
    public void soundIsOnUntilSwitchedOff() {
        assertTrue(userManager.isSoundEnabled());
        userManager.setSoundEnabled(false);
        assertFalse(userManager.isSoundEnabled());
    }

    @Test
    public void guideStepStartsAtMinusOneAndMarkShownStoresTheStep() {
        // -1 is the unset step. markShown stores the step it is given, as setGuideStep does.
        assertEquals(-1, userManager.getGuideStep());

        userManager.markShown(ExtraKeys.GUIDE_FIRST);
        assertEquals(ExtraKeys.GUIDE_FIRST, userManager.getGuideStep());

        userManager.setGuideStep(ExtraKeys.LAST_GUIDE_STEP);
        assertEquals(ExtraKeys.LAST_GUIDE_STEP, userManager.getGuideStep());
    }
}
