/*
 * Stores one url's bytes in a file whose name marks its state: a .download suffix means the cache
 * is still filling. complete closes the file, renames it to the plain name and reopens it
 * read-only. available is the file length, so a partial file from an earlier run resumes at its
 * end. Every public method locks the instance, since complete swaps file and dataFile while
 * readers may be active.
 */
package app.media.proxy.file;

import app.media.proxy.ProxyCacheException;
import app.media.proxy.ProxySource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * 文件 缓存: 下载中为 "名字.download", 完成后改回原名; 关闭时缓存目录超过 diskUsage 字节则先删最旧的文件
 */
public class FileCache implements ProxySource {

    private static final String TEMP_POSTFIX = ".download";

    private final long diskUsage;
    private File file;
    private RandomAccessFile dataFile;

    public FileCache(File file, long diskUsage) throws ProxyCacheException {
        this.diskUsage = diskUsage;
        File directory = file.getParentFile();
        directory.mkdirs();
        boolean completed = file.exists();
        // An existing plain file is a finished cache and opens read-only; otherwise the .download
        // file opens with "rw", which keeps any bytes already there.
        this.file = completed ? file : new File(directory, file.getName() + TEMP_POSTFIX);
        try {
            dataFile = new RandomAccessFile(this.file, completed ? "r" : "rw");
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening " + this.file, e);
        }
    }

    public synchronized File getFile() {
        return file;
    }

    @Override
    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        try {
            dataFile.seek(offset);
            return dataFile.read(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + file, e);
        }
    }

    @Override
    public synchronized void append(byte[] data, int length) throws ProxyCacheException {
        if (isCompleted()) {
            throw new ProxyCacheException("Cache " + file + " is completed");
        }
        try {
            // Writes always go to the end, wherever the last read left the file pointer.
            dataFile.seek(dataFile.length());
            dataFile.write(data, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error writing " + file, e);
        }
    }

    @Override
    public synchronized void close() throws ProxyCacheException {
        try {
            dataFile.close();
        } catch (IOException e) {
            throw new ProxyCacheException("Error closing " + file, e);
        }
        file.setLastModified(System.currentTimeMillis());
        trimDirectory();
    }

    @Override
    public synchronized void complete() throws ProxyCacheException {
        if (isCompleted()) {
            return;
        }
        close();
        String name = file.getName();
        // Strips the suffix, so abc.download becomes abc. close ran first, so the rename has no
        // open handle; close also trimmed the folder with the .download file kept.
        File completedFile = new File(file.getParentFile(), name.substring(0, name.length() - TEMP_POSTFIX.length()));
        if (!file.renameTo(completedFile)) {
            throw new ProxyCacheException("Error renaming " + file);
        }
        file = completedFile;
        try {
            dataFile = new RandomAccessFile(file, "r");
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening " + file, e);
        }
    }

    @Override
    public synchronized long available() throws ProxyCacheException {
        try {
            return dataFile.length();
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading the length of " + file, e);
        }
    }

    @Override
    public synchronized boolean isCompleted() {
        return !file.getName().endsWith(TEMP_POSTFIX);
    }

    /**
     * Keeps the newest files within diskUsage bytes; this file always stays.
     */
    private void trimDirectory() {
        File[] files = file.getParentFile().listFiles();
        // Files are sorted newest first and kept while they fit. With diskUsage 100 and sizes 40
        // (this file), 50 and 30, the 40 and 50 stay and the 30 is deleted, yet a later file of 10
        // would still fit.
        Arrays.sort(files, (first, second) -> Long.compare(second.lastModified(), first.lastModified()));
        long total = 0;
        for (File cached : files) {
            if (!cached.equals(file) && total + cached.length() > diskUsage) {
                cached.delete();
            } else {
                total += cached.length();
            }
        }
    }
}
