package app.media.proxy;

/**
 * 数据源: seek 打开并定位, 之后 read 从该位置读取
 */
public interface Source {

    /**
     * Opens the source at position. read continues from there, so seek must come first.
     */
    void seek(long position) throws ProxyCacheException;

    /**
     * -1 while the length is not known.
     */
    long length() throws ProxyCacheException;

    /**
     * Returns -1 at the end of the source.
     */
    int read(byte[] buffer) throws ProxyCacheException;

    void close() throws ProxyCacheException;
}
