/*
 * Debug-only logging over android.util.Log. Every output path checks isDebug and skips empty
 * messages, and long text is split into chunks so logcat does not cut it short. Int and boolean
 * overloads convert to strings, and json() pretty-prints before handing off to e(tag, msg).
 */
package app.util;

import android.util.Log;

import androidx.annotation.StringRes;

import static app.config.AppConstants.Config.isDebug;

import com.blankj.utilcode.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具类
 */
public class Logger {
    private final static String TAG = "Tag";
    private final static int INDENT = 4;

    // 是否允许输出log
    public boolean isEnabled() {
        return isDebug;
    }

    public static void e(String msg) {
        if (isDebug && !StringUtils.isEmpty(msg)) {
            e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug && !StringUtils.isEmpty(msg)) {
            i(TAG, msg);
        }
    }

    /**
     * @param tag log的分类
     * @param msg 打印内容,过长时分段输出
     */

    public static void i(String tag, String msg) {
        if (isDebug && !StringUtils.isEmpty(msg)) {
            // The chunk length shrinks with the tag: tag "result" (6 chars) gives 1995, so a
            // 4,000-char message prints as chunks of 1995, 1995 and 10.
            int maxLogSize = 2001 - tag.length();
            while (msg.length() > maxLogSize) {
                Log.i(tag, msg.substring(0, maxLogSize));
                msg = msg.substring(maxLogSize);
            }
            Log.i(tag, msg);
        }
    }

    public static void json(String tag, String msg) {
        try {
            // Text starting with { or [ is re-indented by 4 spaces per level; anything else, and
            // JSON that fails to parse, is logged as given.
            if (msg.startsWith("{")) {
                msg = new JSONObject(msg)
                        .toString(INDENT);
            } else if (msg.startsWith("[")) {
                msg = new JSONArray(msg)
                        .toString(INDENT);
            }
        } catch (JSONException e) {
            //nothing
        }

        e(tag, msg);
    }

    /**
     * Logs the numeric resource id itself, not the string it refers to.
     */
    public static void e(@StringRes int resId) {
        if (isDebug) {
            e(TAG, String.valueOf(resId));
        }
    }

    public static void i(String tag, int msg) {
        i(tag, String.valueOf(msg));
    }

    public static void i(String tag, boolean msg) {
        i(tag, String.valueOf(msg));
    }

    public static void e(String tag, int msg) {
        e(tag, String.valueOf(msg));
    }

    public static void e(String tag, boolean msg) {
        e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug && !StringUtils.isEmpty(msg)) {
            int maxLogSize = 2001 - tag.length();
            while (msg.length() > maxLogSize) {
                Log.e(tag, msg.substring(0, maxLogSize));
                msg = msg.substring(maxLogSize);
            }
            Log.e(tag, msg);
        }
    }
}
