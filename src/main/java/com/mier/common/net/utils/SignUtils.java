package com.mier.common.net.utils;

import app.util.Md5Utils;

/**
 * The "ms" header: the MD5 of the current second and the app's salt.
 */
public class SignUtils {
    private static final String SALT = "camera_sign";

    public static String sign() {
        // Uses whole seconds: 1234567 ms gives "1234", followed by the salt.
        return Md5Utils.md5(System.currentTimeMillis() / 1000 + SALT);
    }
}
