/*
 * The fields are package-visible, so the proxy classes read them directly; sourceInfoStorage is a
 * ConcurrentHashMap, so threads can put and get lengths without extra locking.
 */
package app.media.proxy;

import app.util.Md5Utils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存 配置: 缓存目录, 磁盘用量上限(字节), 已知的源长度, 请求附加的头
 */
public class Config {

    private final File cacheRoot;
    /**
     * Source lengths by url, learnt from the responses.
     */
    final Map<String, Long> sourceInfoStorage = new ConcurrentHashMap<>();
    final Map<String, String> headerInjector;
    final long diskUsage;

    public Config(File cacheRoot, long diskUsage, Map<String, String> headerInjector) {
        this.cacheRoot = cacheRoot;
        this.diskUsage = diskUsage;
        this.headerInjector = headerInjector;
    }

    /**
     * Each url maps to a file in cacheRoot named by Md5Utils.md5(url).
     */
    File generateCacheFile(String url) {
        return new File(cacheRoot, Md5Utils.md5(url));
    }
}
