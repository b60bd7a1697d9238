/*
 * ProxyCache reports percents from 0 to 100, and file or url may be null.
 */
package app.media.proxy;

import java.io.File;

/**
 * 缓存进度 监听
 */
public interface CacheListener {

    void onProgress(File cacheFile, String url, int percentsAvailable);
}
