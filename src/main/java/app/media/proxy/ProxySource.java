/*
 * Contract for a byte cache that takes appended data, reads it back by offset, and reports its
 * size and completion.
 */
package app.media.proxy;

/**
 * 媒体 缓存
 */
public interface ProxySource {

    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void append(byte[] data, int length) throws ProxyCacheException;

    void close() throws ProxyCacheException;

    void complete() throws ProxyCacheException;

    long available() throws ProxyCacheException;

    boolean isCompleted();
}
