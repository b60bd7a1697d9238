/*
 * Serves a fixed byte array as a seekable source: seek opens a fresh stream over the whole array
 * and skips ahead, then read pulls from it.
 */
package app.media.proxy;

import java.io.ByteArrayInputStream;

/**
 * 本地 资源
 */
public class ByteArraySource implements Source {
    private final byte[] data;
    private ByteArrayInputStream stream;

    public ByteArraySource(byte[] data) {
        this.data = data;
    }

    /**
     * 位置
     */
    @Override
    public void seek(long position) throws ProxyCacheException {
        // seek must precede read, since only seek creates the stream; a position past the end
        // leaves it exhausted, so read returns -1.
        stream = new ByteArrayInputStream(data);
        stream.skip(position);
    }

    /**
     * 大小
     */
    @Override
    public long length() throws ProxyCacheException {
        return data.length;
    }

    /**
     * 读取
     */
    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        return stream.read(buffer, 0, buffer.length);
    }

    /**
     * 关闭
     */
    @Override
    public void close() throws ProxyCacheException {

    }
}
