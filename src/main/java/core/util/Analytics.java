package core.util;

import java.util.Map;

import app.util.Logger;

/**
 * 事件统计: 每个事件写入日志
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void onEvent(String key, String label) {
        Logger.i(TAG, key + " " + label);
    }

    public static void onEventParams(String key, Map<String, Object> params) {
        Logger.i(TAG, key + " " + params);
    }
}
