package app.media.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.media.proxy.file.FileCache;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 代理
 */
final class HttpProxy {

    private final String url;
    private final Config config;
    private final CacheListener progressListener;
    private final AtomicInteger clientCount = new AtomicInteger(0);
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ProxyCache proxyCache;

    /**
     * 构造函数
     */
    public HttpProxy(String url, Config config) {
        this.url = Checks.checkNotNull(url);
        this.config = Checks.checkNotNull(config);
        // The handler shares this list, so listeners added later also receive progress.
        this.progressListener = new ProxyProgressHandler(url, listeners);
    }

    private synchronized void releaseIfIdle(ProxyCache served) {
        // When the last client leaves, the cache is shut down; the next request builds a new one
        // through ensureProxyCache. A client of a cache that shutdown already dropped counts no
        // more.
        if (served == proxyCache && clientCount.decrementAndGet() <= 0) {
            proxyCache.shutdown();
            proxyCache = null;
        }
    }

    private ProxyCache createProxyCache() throws ProxyCacheException {
        UrlSource source = new UrlSource(url, config.sourceInfoStorage, config.headerInjector);
        FileCache cache = new FileCache(config.generateCacheFile(url), config.diskUsage);
        ProxyCache proxyCacheSource = new ProxyCache(source, cache);
        proxyCacheSource.setCacheListener(progressListener);
        return proxyCacheSource;
    }

    private synchronized void ensureProxyCache() throws ProxyCacheException {
        proxyCache = proxyCache == null ? createProxyCache() : proxyCache;
    }

    /**
     * 处理 代理请求
     */
    public void handleRequest(ProxyRequest request, Socket socket) throws ProxyCacheException, IOException {
        ProxyCache served;
        // The cache is taken and counted at once, so no other client's release can drop it
        // between; the finally always balances the count, even if processRequest throws.
        synchronized (this) {
            ensureProxyCache();
            clientCount.incrementAndGet();
            served = proxyCache;
        }
        try {
            served.processRequest(request, socket);
        } finally {
            releaseIfIdle(served);
        }
    }

    public void removeListener(CacheListener listener) {
        listeners.remove(listener);
    }

    public synchronized void shutdown() {
        listeners.clear();
        if (proxyCache != null) {
            // Detached before shutdown so no further progress reaches listeners.
            proxyCache.setCacheListener(null);
            proxyCache.shutdown();
            proxyCache = null;
        }
        // Reset after a forced shutdown; the clients of the dropped cache no longer count down.
        clientCount.set(0);
    }

    /**
     * 添加监听 用于 缓冲进度
     */
    public void addListener(CacheListener listener) {
        listeners.add(listener);
    }

    public int getClientCount() {
        return clientCount.get();
    }

    /**
     * 处理 缓冲进度 属于 代理
     */
    private static final class ProxyProgressHandler extends Handler implements CacheListener {
        private final String url;
        private final List<CacheListener> listeners;

        public ProxyProgressHandler(String url, List<CacheListener> listeners) {
            // Bound to the main looper, so listeners are always called on the main thread.
            super(Looper.getMainLooper());
            this.url = url;
            this.listeners = listeners;
        }

        @Override
        public void onProgress(File file, String url, int percent) {
            // Percent travels in arg1 and the file in obj. The url argument is dropped and this
            // handler's own url is reported.
            Message msg = obtainMessage();
            msg.arg1 = percent;
            msg.obj = file;
            sendMessage(msg);
        }

        /**
         * 监听 媒体 缓存进度
         */
        @Override
        public void handleMessage(Message msg) {
            // Iterating a CopyOnWriteArrayList tolerates listeners being added or removed during
            // dispatch.
            for (CacheListener listener : listeners) {
                listener.onProgress((File) msg.obj, this.url, msg.arg1);
            }
        }
    }
}
