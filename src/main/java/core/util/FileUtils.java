package core.util;

import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 照片目录: 拍照、录像和分享图都存放在这里, 相册列出其中的 .jpg/.mp4
 */
public class FileUtils {

    public static final String PICTURE_FOLDER =
            Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    /**
     * 新照片的文件名
     */
    public static String createPictureName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    public static File createImageFile() {
        return newFile(createPictureName());
    }

    public static File createVideoFile() {
        return newFile("VID_" + System.currentTimeMillis() + ".mp4");
    }

    private static File newFile(String name) {
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(PICTURE_FOLDER);
        return new File(PICTURE_FOLDER, name);
    }
}
