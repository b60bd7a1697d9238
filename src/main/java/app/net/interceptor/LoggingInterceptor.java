/*
 * Logs each HTTP exchange through Logger, which prints only when debug is on. The request URL is
 * logged with its body when isPlaintext judges the buffered body to be text. After the call, it
 * logs the URL, the elapsed time and up to the first megabyte of the response body. The response
 * itself is returned unchanged.
 */
package app.net.interceptor;

import android.annotation.SuppressLint;

import app.util.Logger;

import com.mier.common.net.utils.BodyFormatter;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * OKHttp 拦截器
 */
public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 打印请求 url、参数以及返回的json
     *
     * @param chain 拦截
     * @return Response
     * @throws IOException if request failed
     */
    @SuppressLint("DefaultLocale")
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The start time is taken before the body is copied, so the reported time includes the
        // copy and the request log.
        long t1 = System.nanoTime();
        //请求
        RequestBody requestBody = request.body();
        final Buffer buffer = new Buffer();
        // A request without a body, for example a GET, logs empty params.
        if (requestBody != null) {
            requestBody.writeTo(buffer);
        }

        Charset charset = UTF8;
        MediaType contentType = requestBody != null ? requestBody.contentType() : null;
        if (contentType != null) {
            // charset(UTF8) returns the charset the content type declares, or UTF-8 when it
            // declares none.
            charset = contentType.charset(UTF8);
        }
        //只打印明文
        // Binary bodies such as file uploads are logged by URL only.
        if (isPlaintext(buffer)) {
            String requestLog = String.format("%s params: %s", request.url(),
                    buffer.readString(charset));
            Logger.e("request", requestLog);
        } else {
            String requestLog = String.format("%s", request.url());
            Logger.e("request", requestLog);
        }
        //响应
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        //这里直接取前面1M的数据
        String bodyString = response.peekBody(1048576L).string();

        // peekBody copies at most 1,048,576 bytes and leaves the response body unread for the
        // caller; nanoseconds divide by 1e6, so 2,500,000 ns prints as 2.5ms.
        String responseLog = String.format("%s time:%.1fms %n result：%s",
                response.request().url(), (t2 - t1) / 1e6d,
                BodyFormatter.format(bodyString));
        Logger.e("result",responseLog);
        return response;
    }

    /**
     * Reads at most 16 code points from the first 64 bytes. A non-whitespace control character
     * such as NUL means binary, while tab and newline pass. A multi-byte UTF-8 sequence cut off at
     * the 64-byte limit throws EOFException and also counts as binary. An empty buffer counts as
     * text.
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
