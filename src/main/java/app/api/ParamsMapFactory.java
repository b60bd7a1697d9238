package app.api;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.mier.common.net.utils.ParamsMap;

/**
 * Starts every call's fields with the app version and the device.
 */
public class ParamsMapFactory {
    /** platform 1 is Android. */
    private static final String PLATFORM = "1";

    /**
     * A new map on each call, so fields one caller adds never reach another call. Callers put
     * their own fields after these four.
     */
    public static ParamsMap create() {
        ParamsMap params = new ParamsMap();
        params.put("version_code", String.valueOf(AppUtils.getAppVersionCode()));
        params.put("platform", PLATFORM);
        params.put("os_version", Build.VERSION.RELEASE);
        // device_uuid carries the Android ID.
        params.put("device_uuid", DeviceUtils.getAndroidID());
        return params;
    }
}
