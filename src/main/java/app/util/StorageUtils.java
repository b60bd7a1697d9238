/*
 * Returns what ApkConfigReader.getChannel gives for the application context and the string
 * "default".
 */
package app.util;

import com.blankj.utilcode.util.Utils;

import app.storage.ApkConfigReader;

public class StorageUtils {

    public static String getChannel() {
        return ApkConfigReader.getChannel(Utils.getApp(), "default");
    }
}
