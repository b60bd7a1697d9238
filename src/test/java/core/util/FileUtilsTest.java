/*
 * Checks under Robolectric that FileUtils creates image and video files directly inside
 * PICTURE_FOLDER and that the folder exists afterwards. Names should match IMG_ digits .jpg and
 * VID_ digits .mp4, and createPictureName follows the image pattern.
 */
package core.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsTest {

    @Before
    public void setUp() {
        // The configured application is a plain Application, so blankj's Utils is given it here by
        // hand.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void photosAndVideosAreNamedInTheOneFolder() {
        File image = FileUtils.createImageFile();
        File video = FileUtils.createVideoFile();

        assertEquals(FileUtils.PICTURE_FOLDER, image.getParent());
        assertEquals(FileUtils.PICTURE_FOLDER, video.getParent());
        assertTrue(new File(FileUtils.PICTURE_FOLDER).isDirectory());
        assertTrue(image.getName(), image.getName().matches("IMG_\\d+\\.jpg"));
        assertTrue(video.getName(), video.getName().matches("VID_\\d+\\.mp4"));
        assertTrue(FileUtils.createPictureName().matches("IMG_\\d+\\.jpg"));
    }
}
