/*
 * Provides file utilities for the so loader: copying one file to another, deleting a file, and
 * listing the plain files in a directory whose names end in a given suffix. Copy failures come
 * back as Error objects instead of being thrown, and callers test the result against null to tell
 * success. A null list from getAllFiles means the directory path was empty, missing or could not
 * be listed; an empty list means nothing matched.
 */
package com.callaria.android.util.soloader;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * SO 文件辅助工具
 */
public class LibraryFileHelper {

    /**
     * Returns null on success and otherwise an Error describing the first failed check. Any
     * exception thrown while opening, reading or writing is caught and becomes an Error whose
     * message starts with the exception message. FileOutputStream creates the target or truncates
     * an existing one.
     */
    public static Error copyFile(File fromFile, File to) {
        if (fromFile == null || to == null) {
            return new Error("copyFile: file is null");
        } else {
            try {
                if (fromFile.exists()) {
                    if (fromFile.isFile()) {
                        if (fromFile.canRead()) {
                            FileInputStream fosfrom = new FileInputStream(fromFile.getPath());
                            try {
                                FileOutputStream fosto = new FileOutputStream(to.getPath());
                                try {
                                    byte[] bt = new byte[1024];

                                    int c;
                                    // Copies in 1024-byte chunks and writes only the c bytes
                                    // actually read, so a short last read of, for example, 300
                                    // bytes writes no stale buffer content.
                                    while ((c = fosfrom.read(bt)) != -1) {
                                        fosto.write(bt, 0, c);
                                    }

                                    fosto.flush();
                                } finally {
                                    // The nested finally blocks close the output before the input,
                                    // and each stream is closed even if the copy loop throws.
                                    fosto.close();
                                }
                            } finally {
                                fosfrom.close();
                            }
                            return null;
                        } else {
                            return new Error("copyFile:  cannot read: " + fromFile.getPath());
                        }
                    } else {
                        return new Error("copyFile:  not file: " + fromFile.getPath());
                    }
                } else {
                    return new Error("copyFile:  not exist: " + fromFile.getPath());
                }
            } catch (Exception e) {
                return new Error(e.getMessage() + "copyFile: crash" + fromFile.getPath());
            }
        }
    }

    public static boolean deleteFiles(File file) {
        // True when the file is already absent or the deletion succeeds; a null file throws
        // NullPointerException.
        return !file.exists() || file.delete();
    }

    public static List<File> getAllFiles(String dirPath, String type) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        } else {
            File f = new File(dirPath);
            if (!f.exists()) {
                return null;
            } else {
                File[] files = f.listFiles();
                if (files == null) {
                    return null;
                } else {
                    List<File> result = new LinkedList<>();
                    for (File file : files) {
                        // Directories are skipped. Matching is a plain suffix test, so type "so"
                        // also matches a name such as "libaso" that has no dot.
                        if (file.isFile() && file.getName().endsWith(type)) {
                            result.add(file);
                        }
                    }
                    return result;
                }
            }
        }
    }
}
