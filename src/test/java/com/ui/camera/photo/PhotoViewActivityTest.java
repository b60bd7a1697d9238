/*
 * Tests the album viewer, which receives a list of Picture entries and a start position as intent
 * extras. Each picture is backed by an empty file in the app's files directory, so deletion can be
 * checked on disk. One test deletes the shown entry through the confirm dialog while listening on
 * the delPic event channel. One opens a video entry's player and walks VideoActivity's media
 * player through the lifecycle, and one checks that a missing or empty list closes the screen with
 * a toast. A reflection hook run before each test points ARouter at the current test's
 * application.
 */
package com.ui.camera.photo;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.app.mier.camera.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ui.camera.activity.VideoActivity;
import com.ui.camera.photo.bean.Picture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album viewer: deleting the shown picture, a video page opening the player, no list to show. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {
    /**
     * Robolectric gives each test a new application, so this field holds the one the hook hands to
     * ARouter.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** ARouter keeps the application of the first test that started it; give it this test's. */
    @Before
    public void routeFromThisApplication() throws Exception {
        // Writes the static mContext field by reflection; without it, routed navigation would run
        // from the application of an earlier test.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    private PhotoViewActivity open(ArrayList<Picture> pictures, int position) {
        Intent intent = new Intent(app, PhotoViewActivity.class)
                .putExtra("pictureList", pictures)
                .putExtra("position", position);
        // setup() runs create through resume, and the idle then flushes posted work such as the
        // pager's first page.
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Picture picture(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        // createNewFile returns false if the name already exists, so each test has to use distinct
        // names.
        assertTrue(file.createNewFile());
        Picture picture = new Picture();
        picture.setOriginalUrl(file.getAbsolutePath());
        return picture;
    }

    @Test
    public void deleteRemovesTheShownFileAndPostsItsIndex() throws Exception {
        ArrayList<Picture> pictures = new ArrayList<>();
        pictures.add(picture("a.jpg"));
        pictures.add(picture("b.jpg"));
        PhotoViewActivity activity = open(pictures, 1);
        // The title is the one-based position over the list size: position 1 of 2 shows 2/2.
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        List<Integer> posted = new ArrayList<>();
        Observer<Integer> observer = posted::add;
        // Observes forever because the test has no lifecycle owner. The finally block removes the
        // observer so it cannot collect events in other tests.
        LiveEventBus.get("delPic", Integer.class).observeForever(observer);
        try {
            activity.findViewById(R.id.ivDel).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            LiveEventBus.get("delPic", Integer.class).removeObserver(observer);
        }
        assertFalse(new File(pictures.get(1).getOriginalUrl()).exists());
        assertTrue(new File(pictures.get(0).getOriginalUrl()).exists());
        assertEquals(1, posted.size());
        // The posted value is the deleted entry's index, 1, and the file at index 0 is left in
        // place.
        assertEquals(1, posted.get(0).intValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnAVideoOpensThePlayer() throws Exception {
        ArrayList<Picture> pictures = new ArrayList<>();
        pictures.add(picture("clip.mp4"));
        PhotoViewActivity activity = open(pictures, 0);
        // The first fragment is the page for position 0, the only entry.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivVideo).getVisibility());

        // Tapping the photo view on a video page starts VideoActivity with the file path as
        // picturePath.
        page.findViewById(R.id.photoView).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(pictures.get(0).getOriginalUrl(), started.getStringExtra("picturePath"));

        // the player plays, pauses with the screen, plays on when it is back and is released at the end
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("file://" + pictures.get(0).getOriginalUrl())),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Registering media info for the file's URI, 10 s long with no preparation delay, lets the
        // shadow player accept and prepare it. The create listener grabs the player the activity
        // makes, through a one-element array because lambdas need an effectively final target.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player[0].isPlaying());
        video.pause().stop();
        assertFalse(player[0].isPlaying());
        video.start().resume();
        assertTrue(player[0].isPlaying());
        video.pause().stop().destroy();
        // The END state means release() was called when the screen was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }

    @Test
    public void withoutAPictureListItClosesWithAToast() {
        // no list, an empty list, no extras at all
        for (Intent intent : new Intent[]{new Intent(app, PhotoViewActivity.class).putExtra("position", 0),
                new Intent(app, PhotoViewActivity.class).putExtra("pictureList", new ArrayList<Picture>()),
                new Intent(app, PhotoViewActivity.class)}) {
            // Resetting keeps getLatestToast limited to this iteration's toast.
            ShadowToast.reset();
            PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("无法查看大图", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
            assertTrue(activity.isFinishing());
        }
    }
}
