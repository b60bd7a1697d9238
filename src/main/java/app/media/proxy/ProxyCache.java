/*
 * Answers one proxy request from a cache that is filled on demand from a Source. processRequest
 * writes the headers, then calls readAt from the requested offset until it returns -1. When the
 * cache has nothing at that offset and is not complete, readSourceChunk appends one 8 KB chunk
 * from the source. sourceLock serialises source access and completion checks across callers, and
 * openSource keeps the source positioned at the cache's end.
 */
package app.media.proxy;

import android.util.Log;

import app.media.proxy.file.FileCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

/**
 * 代理 缓存: 客户端缺数据时从源读入下一块存进缓存, 再从缓存回应请求
 */
class ProxyCache {

    private static final int CHUNK_SIZE = 8 * 1024;

    private final Source source;
    private final ProxySource cache;
    private final Object sourceLock = new Object();
    private volatile CacheListener cacheListener;
    private volatile boolean stopped;
    /**
     * Where the opened source stands; -1 until it is opened.
     */
    private long sourcePosition = -1;

    ProxyCache(Source source, ProxySource cache) {
        this.source = Checks.checkNotNull(source);
        this.cache = Checks.checkNotNull(cache);
    }

    void setCacheListener(CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    void processRequest(ProxyRequest request, Socket socket) throws ProxyCacheException, IOException {
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        // When the cache is incomplete, length() opens the source first, so its size is known
        // before the headers go out; a size that is still unknown leaves out Content-Length.
        out.write(responseHeaders(request, length()).getBytes("UTF-8"));
        byte[] buffer = new byte[CHUNK_SIZE];
        long offset = request.rangeOffset;
        int read;
        while ((read = readAt(buffer, offset)) != -1) {
            out.write(buffer, 0, read);
            offset += read;
        }
        out.flush();
    }

    void shutdown() {
        // Set before taking the lock, so readAt loops stop on their next pass even while a chunk
        // read holds sourceLock.
        stopped = true;
        synchronized (sourceLock) {
            try {
                source.close();
                cache.close();
            } catch (ProxyCacheException e) {
                Log.w("ProxyCache", "Error closing the cache", e);
            }
        }
    }

    private String responseHeaders(ProxyRequest request, long length) {
        // A range request from 1000 with length 5000 gives Content-Length 4000 and Content-Range
        // bytes 1000-4999/5000.
        StringBuilder headers = new StringBuilder(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        headers.append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            headers.append("Content-Length: ").append(length - request.rangeOffset).append("\r\n");
            if (request.partial) {
                headers.append(String.format(Locale.US, "Content-Range: bytes %d-%d/%d\r\n", request.rangeOffset, length - 1, length));
            }
        }
        return headers.append("\r\n").toString();
    }

    private long length() throws ProxyCacheException {
        synchronized (sourceLock) {
            if (cache.isCompleted()) {
                return cache.available();
            }
            openSource();
            return source.length();
        }
    }

    /**
     * Cached bytes at offset, reading more of the source while the cache has none there; -1 at the end.
     */
    private int readAt(byte[] buffer, long offset) throws ProxyCacheException {
        while (!stopped) {
            int read = cache.read(buffer, offset, buffer.length);
            // A count of 0 or -1 means nothing is cached at offset yet, so control falls through
            // to fetch more.
            if (read > 0) {
                return read;
            }
            if (cache.isCompleted()) {
                return -1;
            }
            readSourceChunk();
        }
        return -1;
    }

    private void readSourceChunk() throws ProxyCacheException {
        synchronized (sourceLock) {
            // Checked again under the lock because another caller may have completed the cache
            // while this one waited.
            if (cache.isCompleted()) {
                return;
            }
            openSource();
            byte[] chunk = new byte[CHUNK_SIZE];
            int read = source.read(chunk);
            if (read == -1) {
                cache.complete();
                notifyProgress(100);
            } else {
                cache.append(chunk, read);
                sourcePosition += read;
                long length = source.length();
                if (length > 0) {
                    // The arithmetic is done in long to avoid overflow: 4 MB cached of 10 MB gives
                    // 40.
                    notifyProgress((int) (cache.available() * 100 / length));
                }
            }
        }
    }

    /**
     * The source goes on from the end of the cache.
     */
    private void openSource() throws ProxyCacheException {
        long available = cache.available();
        // sourcePosition starts at -1, so the first call always seeks; after that it seeks again
        // only when the cache end and the source position differ.
        if (sourcePosition != available) {
            source.seek(available);
            sourcePosition = available;
        }
    }

    private void notifyProgress(int percent) {
        // The listener is read once into a local, so a concurrent setCacheListener(null) cannot
        // clear it between the check and the call. file or url is null when the cache or the
        // source is another type.
        CacheListener listener = cacheListener;
        if (listener != null) {
            File file = cache instanceof FileCache ? ((FileCache) cache).getFile() : null;
            String url = source instanceof UrlSource ? ((UrlSource) source).url : null;
            listener.onProgress(file, url, percent);
        }
    }
}
