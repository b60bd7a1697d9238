/*
 * Offers one static method that takes a SplashView and a raw, untyped Result.
 */
package ui.start.contract;

import com.mier.common.net.bean.Result;

public final class SplashHelper {

    public static void showAppStartResult(SplashContract.SplashView splashView, Result data) {
    }
}
