package core.util;

import java.util.Locale;

/**
 * 秒数 转 00:00:00
 */
public class TimeFormat {

    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
