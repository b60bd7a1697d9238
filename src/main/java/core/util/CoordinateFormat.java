package core.util;

import java.util.Locale;

/**
 * 经纬度 转 度分秒 标签, 例如 116.3975 -> 116°23'51"
 */
public class CoordinateFormat {

    public static String format(double value) {
        long seconds = Math.round(Math.abs(value) * 3600);
        return String.format(Locale.US, "%s%d°%02d'%02d\"", value < 0 ? "-" : "",
                seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
