package app.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.net.interceptor.CommonParamsInterceptor;
import app.net.interceptor.LoggingInterceptor;
import app.net.interceptor.NetworkCacheInterceptor;
import app.user.UserManager;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The client is built afresh on every call, so no state carries over from one call to the next
 * except the saved user.
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    /**
     * The request as the last interceptor received it. Each call overwrites it, so read it right
     * after the call it belongs to.
     */
    private Request sent;

    /** The three interceptors before a last one that records the request and answers it. */
    private Response call() throws IOException {
        return call(new Request.Builder().url("http://localhost/appStart")
                .post(new FormBody.Builder().add("version_code", "1").build()).build());
    }

    private Response call(Request request) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new NetworkCacheInterceptor())
                .addInterceptor(chain -> {
                    // The request is recorded here because no network is reached: this last
                    // interceptor answers every call itself, after the three under test have run.
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").header("Pragma", "no-cache")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":200}"))
                            .build();
                })
                .build();
        return client.newCall(request).execute();
    }

    @Test
    public void commonHeadersAreAdded() throws IOException {
        // The uid header comes from the saved user, so the user is saved before the call.
        UserManager.getInstance().saveUserId("10001");
        Response response = call();
        // The check needs exactly 32 lowercase hex characters, not a particular value.
        assertTrue(sent.header("ms").matches("[0-9a-f]{32}"));
        assertEquals(AppUtils.getAppVersionName(), sent.header("cv"));
        assertEquals("http://service.example/", sent.header("referer"));
        assertEquals("10001", sent.header("uid"));
        assertNull(response.header("Pragma"));
        assertEquals("{\"code\":200}", response.body().string());

        // a request without a body, such as a GET, gets through as well
        response = call(new Request.Builder().url("http://localhost/page/about_us").build());
        // The uid header is still added when there is no form body to merge parameters into.
        assertEquals("10001", sent.header("uid"));
        assertEquals("{\"code\":200}", response.body().string());
    }

    @Test
    public void offlineRequestsAreForcedToTheCache() throws IOException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Response response = call();
        assertTrue(sent.cacheControl().onlyIfCached());
        // max-stale=2419200 seconds is 28 days (2419200 / 86400).
        assertEquals("public, only-if-cached, max-stale=2419200", response.header("Cache-Control"));
        assertNull(response.header("Pragma"));
    }
}
