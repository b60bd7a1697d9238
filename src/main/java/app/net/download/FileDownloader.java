/*
 * Fetches one url with a shared OkHttp client and streams the body to a file in the given folder.
 * The call runs on OkHttp's own thread, and each listener callback is posted through a main-looper
 * Handler, so progress, success and failure arrive on the main thread in the order posted. A
 * failed call, a non-2xx status or an I/O error ends with onFailure; otherwise onSuccess follows
 * the last progress.
 */
package app.net.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder on OkHttp; the listener is called on the main thread.
 */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(File file);

        void onFailure();
    }

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Saves the file under the last segment of the url, reporting whole percents as they change.
     */
    public void download(String url, String dir, DownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(listener::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // Closing the unused response releases its connection.
                    response.close();
                    mainHandler.post(listener::onFailure);
                    return;
                }
                // The name is the url's last path segment, so a path /files/app.apk saves as
                // app.apk in dir. response.request() is the final request, after any redirects.
                File file = new File(dir, response.request().url().pathSegments()
                        .get(response.request().url().pathSize() - 1));
                try (ResponseBody body = response.body();
                     InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] bytes = new byte[8192];
                    int read;
                    while ((read = in.read(bytes)) != -1) {
                        out.write(bytes, 0, read);
                        done += read;
                        // This is a whole percent of contentLength: 4096 of 16384 bytes gives 25.
                        // An unknown length (-1) keeps it at 0, so only one 0 is posted.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            mainHandler.post(() -> listener.onProgress(progress));
                        }
                    }
                } catch (IOException e) {
                    mainHandler.post(listener::onFailure);
                    return;
                }
                // Posted after try-with-resources has closed the stream and the file, so the file
                // is fully written when onSuccess runs.
                mainHandler.post(() -> listener.onSuccess(file));
            }
        });
    }
}
