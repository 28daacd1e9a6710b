// Stand-in for tomclaw's DiskLruCache (com.tomclaw.cache, not served): a folder of files by key,
// kept under a size cap by dropping the least recently used. Each file is named by its key
// (URL-encoded), so the folder itself is the index.
package com.tomclaw.cache;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class DiskLruCache {
    private final File dir;
    private final long maxSize;

    private DiskLruCache(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    public static DiskLruCache create(File dir, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize must be positive");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new DiskLruCache(dir, maxSize);
    }

    public synchronized File get(String key) {
        File file = new File(dir, encode(key));
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    /** Moves the file into the cache under the key and returns its new place. */
    public synchronized File put(String key, File file) throws IOException {
        File target = new File(dir, encode(key));
        Files.move(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        target.setLastModified(System.currentTimeMillis());
        trim();
        return target;
    }

    public synchronized Set<String> keySet() {
        Set<String> keys = new LinkedHashSet<>();
        String[] names = dir.list();
        if (names != null) {
            for (String name : names) {
                keys.add(decode(name));
            }
        }
        return keys;
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private static String encode(String key) {
        try {
            return URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String name) {
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
