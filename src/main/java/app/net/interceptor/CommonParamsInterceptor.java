/*
 * Adds shared headers to every outgoing request before passing it on: a signature from SignUtils,
 * the app version name, a fixed referer and the current user's uid. header() replaces any existing
 * value of the same name instead of adding a second one.
 */
package app.net.interceptor;

import com.blankj.utilcode.util.AppUtils;

import com.mier.common.net.utils.SignUtils;

import app.user.UserManager;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("ms", SignUtils.sign())
                .header("cv", AppUtils.getAppVersionName())
                .header("referer", "http://service.example/")
                .header("uid", UserManager.getInstance().getUid())
                .build());
    }
}
