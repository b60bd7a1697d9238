/*
 * Builds a plain-text send intent carrying the app's name and opens a chooser over it.
 */
package app.social.share;

import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Shares the app through the system share sheet.
 */
public class ShareHelper {

    public static void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, AppUtils.getAppName());
        Intent chooser = Intent.createChooser(send, "分享");
        // The chooser starts from the application context, not from an activity, so the new-task
        // flag is required.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(chooser);
    }
}
