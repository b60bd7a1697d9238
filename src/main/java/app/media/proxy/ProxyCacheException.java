/*
 * Checked exception the proxy classes throw, usually wrapping the IOException behind it as the
 * cause.
 */
package app.media.proxy;

/**
 * 缓存代理 异常
 */
public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
