/*
 * Lets responses be served from the OkHttp cache. With no connectivity, the request is forced to
 * the cache. On the way back, connectivity is checked again, and the response's Cache-Control
 * header is rewritten to match.
 */
package app.net.interceptor;

import android.annotation.SuppressLint;

import app.util.Logger;

import com.blankj.utilcode.util.NetworkUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class NetworkCacheInterceptor implements Interceptor {

    @SuppressLint("MissingPermission")
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils.isConnected()) {
            // With no network, the request is rebuilt with CacheControl.FORCE_CACHE so OkHttp answers it from the
            // cache.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Logger.e("okHttp", "no network");
        }
        Response response = chain.proceed(request);
        if (NetworkUtils.isConnected()) {
            String cacheControl = request.cacheControl().toString();
            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // Offline, stale cached data stays acceptable for up to 2,419,200 seconds, which is 28
            // days.
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=2419200")
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
