package app.net.interceptor;

import com.blankj.utilcode.util.AppUtils;

import com.mier.common.net.utils.SignUtils;

import app.user.UserManager;

import h.e0;
import h.w;

import java.io.IOException;

/**
 * Adds the same signing, version, referer and uid headers to every outgoing request.
 */
public class CommonParamsInterceptor implements w {

    @Override
    public e0 a(w.a_2 chain) throws IOException {
        // The signature from SignUtils is computed again for each request.
        return chain.a(chain.S().f()
                .b("ms", SignUtils.sign())
                .b("cv", AppUtils.getAppVersionName())
                .b("referer", "http://service.example/")
                .b("uid", UserManager.getInstance().getUid())
                .a());
    }
}
