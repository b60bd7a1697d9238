package app.net.interceptor;

import android.annotation.SuppressLint;

import app.util.Logger;

import com.blankj.utilcode.util.NetworkUtils;

import h.c0;
import h.d_2;
import h.e0;
import h.w;

import java.io.IOException;

/**
 * Offline, forces the request to be served from cache and rewrites the response caching headers.
 */
public class NetworkCacheInterceptor implements w {

    @SuppressLint("MissingPermission")
    @Override
    public e0 a(w.a_2 chain) throws IOException {
        c0 request = chain.S();
        if (!NetworkUtils.isConnected()) {
            // With no network, the request is rebuilt with d_2.o so OkHttp answers it from the
            // cache.
            request = request.f()
                    .a(d_2.o)
                    .a();
            Logger.e("okHttp", "no network");
        }
        e0 response = chain.a(request);
        if (NetworkUtils.isConnected()) {
            String cacheControl = request.b().toString();
            return response.D()
                    .b("Cache-Control", cacheControl)
                    .b("Pragma")
                    .a();
        } else {
            // Offline, any cached copy up to 2419200 s (28 days) old is accepted.
            return response.D()
                    .b("Cache-Control", "public, only-if-cached, max-stale=2419200")
                    .b("Pragma")
                    .a();
        }
    }
}
