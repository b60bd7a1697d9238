/*
 * A Source that reads a url over HttpURLConnection and opens a new connection on every seek. It
 * records the total length it learns from each response in the sourceInfoStorage map it was given,
 * keyed by url, and length reads it back from there.
 */
package app.media.proxy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 网络 资源: seek 以 Range 请求打开 url
 */
public class UrlSource implements Source {

    final String url;
    private final Map<String, Long> sourceInfoStorage;
    private final Map<String, String> headerInjector;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public UrlSource(String url, Map<String, Long> sourceInfoStorage, Map<String, String> headerInjector) {
        this.url = url;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
    }

    @Override
    public void seek(long position) throws ProxyCacheException {
        // Drops any previous connection first, so each seek starts a fresh request.
        close();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : headerInjector.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Position 0 asks for the whole body without a Range header, so a plain 200 is
            // accepted there.
            if (position > 0) {
                connection.setRequestProperty("Range", "bytes=" + position + "-");
            }
            int code = connection.getResponseCode();
            // A server that ignores Range answers 200 from byte 0, which would misplace the bytes,
            // so any code other than 206 fails.
            if (position > 0 && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new ProxyCacheException("No range support at " + url + ": " + code);
            }
            inputStream = new BufferedInputStream(connection.getInputStream());
            long contentLength = connection.getContentLengthLong();
            if (contentLength >= 0) {
                // Content-Length counts from position, so the total is their sum: seek(1000) with
                // a length of 9000 stores 10000. An unknown length (-1) stores nothing.
                sourceInfoStorage.put(url, position + contentLength);
            }
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening " + url, e);
        }
    }

    @Override
    public long length() throws ProxyCacheException {
        Long length = sourceInfoStorage.get(url);
        return length == null ? -1 : length;
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        try {
            return inputStream.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + url, e);
        }
    }

    @Override
    public void close() throws ProxyCacheException {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
