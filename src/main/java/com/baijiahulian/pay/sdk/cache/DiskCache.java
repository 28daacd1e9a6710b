/*
 * Stores each value in its own file under dir/"v"+appVersion, named by the MD5 of its key. Until
 * init runs, getString returns null and put and remove do nothing. All public methods synchronize
 * on the class, so reads and writes from different threads don't interleave. After each successful
 * put, trim deletes files from the least recently modified on until the folder fits maxSize.
 */
package com.baijiahulian.pay.sdk.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

import com.baijiahulian.common.utils.StringUtils;

/**
 * Small strings kept in files under one folder, up to maxSize bytes (oldest dropped first).
 */
public class DiskCache {

    private static File sDir;
    private static int sVersion;
    private static long sMaxSize;

    public static synchronized void init(File dir, int appVersion, long maxSize) {
        // Because of the version subfolder, a new appVersion starts from an empty folder and
        // doesn't see values written by another version. Failure of mkdirs isn't checked.
        sDir = new File(dir, "v" + appVersion);
        if (!sDir.exists()) {
            sDir.mkdirs();
        }
        sVersion = appVersion;
        sMaxSize = maxSize;
    }

    private static File fileOf(String key) {
        return sDir == null ? null : new File(sDir, StringUtils.toMD5(key));
    }

    public static synchronized String getString(String key) {
        File f = fileOf(key);
        if (f == null || !f.exists()) {
            return null;
        }
        // The buffer is sized from the file length cast to int. The loop is needed because read
        // may return fewer bytes than asked, and it stops at end of stream, decoding only the off
        // bytes actually read.
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized void put(String key, String value) {
        File f = fileOf(key);
        if (f == null) {
            return;
        }
        // A null value deletes the entry instead of writing anything.
        if (value == null) {
            f.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write deletes the partial file, so a later getString can't return truncated
            // text, and trim is skipped.
            f.delete();
            return;
        }
        trim();
    }

    public static synchronized void remove(String key) {
        File f = fileOf(key);
        if (f != null) {
            f.delete();
        }
    }

    /**
     * Runs only from put, under its lock. For example, with maxSize 100 and files of 60 (oldest),
     * 30 and 40 bytes, the total is 130; deleting the 60-byte file leaves 70, and trimming stops.
     * A newly written file larger than maxSize is itself deleted last.
     */
    private static void trim() {
        File[] files = sDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= sMaxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= sMaxSize) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }
}
