/*
 * Keeps cached media bytes in one growing array that append swaps for a longer copy, and reads any
 * offset through a fresh stream; completion is a separate flag.
 */
package app.media.proxy;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

/**
 * 内存 缓存
 */
public class MemoryCache implements ProxySource {

    private volatile boolean completed;
    private volatile byte[] data;

    public MemoryCache() {
        this(new byte[0]);
    }

    public MemoryCache(byte[] data) {
        this.data = Checks.checkNotNull(data);
    }

    /**
     * 添加缓存数据
     */
    @Override
    public void append(byte[] newData, int length) throws ProxyCacheException {
        Checks.checkNotNull(data);
        Checks.checkArgument(length >= 0 && length <= newData.length);
        // Each append copies every held byte plus the new ones, so cost grows with total size;
        // writing the new array to the volatile field hands readers a whole array.
        byte[] appendedData = Arrays.copyOf(data, data.length + length);
        System.arraycopy(newData, 0, appendedData, data.length, length);
        data = appendedData;
    }

    /**
     * 是否 缓存完
     */
    @Override
    public boolean isCompleted() {
        return completed;
    }

    /**
     * 标记完成
     */
    @Override
    public void complete() {
        // Marking complete does not stop later appends.
        completed = true;
    }

    /**
     * 关闭
     */
    @Override
    public void close() throws ProxyCacheException {
    }

    /**
     * 可用大小
     */
    @Override
    public long available() throws ProxyCacheException {
        return data.length;
    }

    /**
     * 读取数据
     */
    @Override
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        // With 10 bytes held, offset 7 and length 5 put 3 bytes in buffer[0..2]; offset 10 returns
        // -1.
        if (offset >= data.length) {
            return -1;
        }
        if (offset <= Integer.MAX_VALUE) {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            inputStream.skip(offset);
            return inputStream.read(buffer, 0, length);
        }
        throw new IllegalArgumentException("Too long offset for memory cache " + offset);
    }
}
