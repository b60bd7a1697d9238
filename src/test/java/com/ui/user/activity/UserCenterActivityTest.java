/*
 * Exercises the user centre screen under Robolectric, with the token cleared and the picture
 * folder emptied before each test. open builds and resumes the activity and then drains the main
 * looper, so its fragments are attached before tab looks one up by its class's simple name used as
 * a tag. The tests feed the header a Result parsed from JSON, switch tabs and recreate the
 * activity, fill the album folder with files of set ages, and flip settings switches. They then
 * check stored preferences, the token and the next started activity.
 */
package com.ui.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mier.common.net.bean.Result;
import com.ui.camera.activity.CameraActivity;
import com.ui.user.bean.User;
import com.ui.user.fragment.PictureFragment;
import com.ui.user.fragment.SetUpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.user.UserManager;
import core.util.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre: its header, its tabs, the album and the settings. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    private ActivityController<UserCenterActivity> controller;
    private UserCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        // Sets ARouter's stored context to this test's application by calling the other test's
        // setup method on a throwaway instance.
        new OneKeyAuthActivityTest().routeFromThisApplication();
        UserManager.getInstance().setToken("");
        // Empties the album folder so that only files a test creates are listed. blankj's
        // FileUtils is named in full because the app's own FileUtils is imported.
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(FileUtils.PICTURE_FOLDER);
    }

    private void open() {
        controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment tab(Class<?> type) {
        // Returns null when no fragment carries that tag.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    @Test
    public void headerShowsNameGoldAndVip() {
        open();
        // The data object holds username Lin, gold 35 and vip 1. The header should show the name
        // and gold as text, and for vip 1 a drawable at index 2 of the compound drawables, which
        // is the right-hand one.
        Result<User> result = new Gson().fromJson("{\"code\":200,\"message\":\"ok\",\"data\":"
                + "{\"username\":\"Lin\",\"gold\":35,\"vip\":1}}", new TypeToken<Result<User>>() { }.getType());
        activity.showUserInfo(result);
        TextView name = activity.findViewById(R.id.tvUserName);
        assertEquals("Lin", name.getText().toString());
        assertEquals("35", ((TextView) activity.findViewById(R.id.tvGoldNum)).getText().toString());
        Drawable vipBadge = name.getCompoundDrawables()[2];
        assertNotNull(vipBadge);
    }

    @Test
    public void aTabSwitchShowsOneFragment() {
        open();
        // After one tab click, exactly one fragment in the whole manager should be visible.
        activity.findViewById(R.id.tvPicture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            shown += fragment.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
        assertFalse(tab(PictureFragment.class).isHidden());

        // recreated, as after a rotation: still five tabs in the container, one of them shown
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        int tabs = 0;
        shown = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.flContent) {
                tabs++;
                shown += fragment.isHidden() ? 0 : 1;
            }
        }
        assertEquals(5, tabs);
        assertEquals(1, shown);
    }

    @Test
    public void albumListsNewestFirstAndDropsADeletedFile() throws Exception {
        // The folder may not exist after setUp only emptied it, so it is created before the files.
        new File(FileUtils.PICTURE_FOLDER).mkdirs();
        File older = new File(FileUtils.PICTURE_FOLDER, "a.jpg");
        File newer = new File(FileUtils.PICTURE_FOLDER, "b.mp4");
        File other = new File(FileUtils.PICTURE_FOLDER, "c.txt");
        for (File file : Arrays.asList(older, newer, other)) {
            // createNewFile returns false for an existing file, so this also confirms that setUp
            // emptied the folder.
            assertTrue(file.createNewFile());
        }
        // a.jpg gets the smaller timestamp. The expected list is b.mp4 then a.jpg without c.txt,
        // so the album should hold only the image and video, newest first.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        open();
        RecyclerView grid = tab(PictureFragment.class).getView().findViewById(R.id.rvPhoto);
        List<?> files = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        assertEquals(Arrays.asList(newer, older), files);

        // Posting position 0 should remove the first listed file, the newer one, from the same
        // list object the adapter returned.
        LiveEventBus.get("delPic", Integer.class).post(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(older), files);
    }

    @Test
    public void settingsSwitchesPersistAndLogoutSignsOut() {
        UserManager.getInstance().saveUserId("42");
        // Removing the key lets getBoolean fall back to true, so a false can come only from the
        // click.
        SPUtils.getInstance().remove("switchVibrate");
        open();
        Fragment settings = tab(SetUpFragment.class);
        SwitchCompat sound = settings.getView().findViewById(R.id.scSound);
        SwitchCompat vibrate = settings.getView().findViewById(R.id.scVibrate);
        // The sound setting is not reset beforehand, so its current value is read first and one
        // click must invert it.
        boolean soundWas = UserManager.getInstance().isSoundEnabled();
        sound.performClick();
        vibrate.performClick();
        assertEquals(!soundWas, UserManager.getInstance().isSoundEnabled());
        assertFalse(SPUtils.getInstance().getBoolean("switchVibrate", true));

        // Logout should leave an empty token and start CameraActivity next.
        settings.getView().findViewById(R.id.btnLogOut).performClick();
        assertEquals("", UserManager.getInstance().getToken());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
    }
}
