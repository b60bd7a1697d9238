/*
 * Parses just enough of an incoming HTTP request head to know where to start: the first number of
 * a bytes= Range header.
 */
package app.media.proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 代理请求: 读取请求头, Range 头给出起始位置
 */
public class ProxyRequest {

    private static final Pattern RANGE_HEADER = Pattern.compile("^range:\\s*bytes=(\\d+)-", Pattern.CASE_INSENSITIVE);

    public final long rangeOffset;
    public final boolean partial;

    public ProxyRequest(long rangeOffset, boolean partial) {
        this.rangeOffset = rangeOffset;
        this.partial = partial;
    }

    /**
     * Reads the request head up to its empty line.
     */
    public static ProxyRequest read(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        long offset = -1;
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            Matcher matcher = RANGE_HEADER.matcher(line);
            if (matcher.find()) {
                offset = Long.parseLong(matcher.group(1));
            }
        }
        // Without a Range header offset stays -1, giving offset 0 and a full response; "Range:
        // bytes=2048-" gives 2048 and partial. If several lines match, the last one wins.
        return new ProxyRequest(Math.max(offset, 0), offset >= 0);
    }
}
