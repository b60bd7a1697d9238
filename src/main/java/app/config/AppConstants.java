/*
 * isDebug is computed once, when Config first loads, from AppUtils.isAppDebug().
 */
package app.config;

import com.blankj.utilcode.util.AppUtils;

public class AppConstants {

    public static class Config {
        /**
         * debug 包 (debuggable) 才输出日志
         */
        public static final boolean isDebug = AppUtils.isAppDebug();
    }
}
