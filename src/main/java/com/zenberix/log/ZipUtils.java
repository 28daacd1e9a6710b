/*
 * Zips a file or folder tree into one archive. The public compress checks the source, deletes any
 * old zip and opens the output stream. The private compress then fills that stream recursively,
 * with entry paths that start from the source's own name.
 */
package com.zenberix.log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把一个文件夹(连同子文件夹)压缩成 zip
 */
class ZipUtils {

    private static final int BUFFER_SIZE = 8 * 1024;

    private ZipUtils() {
    }

    static void compress(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        if (!src.exists()) {
            throw new IOException(srcPath + " not exists");
        }
        File zipFile = new File(zipPath);
        // When an existing zip cannot be deleted, an IOException is thrown before anything is
        // written.
        if (zipFile.exists() && !zipFile.delete()) {
            throw new IOException("can not delete " + zipPath);
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            compress(src, out, src.getName());
        }
    }

    private static void compress(File file, ZipOutputStream out, String entryName) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // An empty folder, or one that listFiles returns null for, gets an entry ending in "/"
            // so it stays in the archive: logs/empty becomes "logs/empty/".
            if (children == null || children.length == 0) {
                out.putNextEntry(new ZipEntry(entryName + "/"));
                out.closeEntry();
                return;
            }
            // A folder that has files gets no entry of its own; paths such as logs/a/b.txt imply
            // it.
            for (File child : children) {
                compress(child, out, entryName + "/" + child.getName());
            }
        } else {
            out.putNextEntry(new ZipEntry(entryName));
            byte[] buffer = new byte[BUFFER_SIZE];
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            out.closeEntry();
        }
    }
}
