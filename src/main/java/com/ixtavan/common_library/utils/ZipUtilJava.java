/*
 * Extracts a zip archive into a directory, reading it either from the app's assets or from a file
 * path. Both methods walk the entries in order through one ZipInputStream. They make folders for
 * directory entries, create any missing file along with its parents, and copy each file entry's
 * bytes in 1024-byte chunks. Before anything is written, isInside checks each resolved target
 * against the canonical output folder, and an entry that lands outside it stops extraction. The
 * asset variant throws an Exception naming the failing path, while the file variant returns false.
 * Entries written before a failure stay on disk.
 */
package com.ixtavan.common_library.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtilJava {

    /**
     * Log tag shared by the XLog and Log calls below.
     */
    public static final String TAG = "ZIP";

    /**
     * Unpacks a zip file from the assets into the given folder.
     *
     * @param zipFileString zip路径
     * @param outPathString 解压缩路径
     */

    public static void UnZipAssetsFolder(Context context, String zipFileString, String outPathString) throws Exception {
        // Closing the zip stream also closes the asset stream it wraps, including when an
        // exception leaves the loop.
        try (ZipInputStream inZip = new ZipInputStream(
                context.getAssets().open(zipFileString))) {

            while (true) {
                ZipEntry zipEntry;
                try {
                    zipEntry = inZip.getNextEntry();
                } catch (Throwable e) {
                    // The wrapper carries the asset name, so the caller can tell which archive
                    // could not be read.
                    throw new Exception(zipFileString, e);
                }
                if (zipEntry == null) {
                    break;
                }

                String szName = zipEntry.getName();

                // Directory entry names end with a separator: "img/icons/" is trimmed to
                // "img/icons" before it is joined onto the output path.
                if (zipEntry.isDirectory()) {
                    //drop the trailing separator
                    szName = szName.substring(0, szName.length() - 1);
                    String externalFilePath = outPathString + File.separator + szName;
                    File folder = new File(externalFilePath);
                    // An entry such as "../x" resolves above the output folder and is rejected
                    // before anything is created.
                    if (!isInside(outPathString, folder)) {
                        throw new Exception(externalFilePath);
                    }

                    try {
                        folder.mkdirs();
                    } catch (Throwable e) {
                        throw new Exception(externalFilePath, e);
                    }
                } else {
                    String externalFilePath = outPathString + File.separator + szName;

                    XLog.d(TAG, externalFilePath);

                    File file = new File(externalFilePath);
                    if (!isInside(outPathString, file)) {
                        throw new Exception(externalFilePath);
                    }
                    // Only missing files are created here; an existing file is still overwritten
                    // because FileOutputStream truncates it.
                    if (!file.exists()) {
                        XLog.d(TAG, "Create the file:" + externalFilePath);
                        try {
                            file.getParentFile().mkdirs();
                            // The result of mkdirs is false when the folder already exists, so
                            // success is judged by exists() instead.
                            if (file.getParentFile().exists()) {
                                file.createNewFile();
                            } else {
                                throw new Exception("parent can't create");
                            }
                        } catch (Throwable e) {
                            throw new Exception(externalFilePath, e);
                        }
                    }

                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int readSize;
                        // read returns -1 at the end of the current entry, not the archive, so
                        // this copies exactly one entry's bytes.
                        while ((readSize = inZip.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, readSize);
                            fileOutputStream.flush();
                        }
                    } catch (Throwable e) {
                        throw new Exception(externalFilePath, e);
                    }
                }
            }
        }
    }

    public static boolean UnZipFolder(Context context, String zipFile, String unzipPath) {
        FileInputStream inputStream;
        try {
            // This stream is closed through the ZipInputStream that wraps it in the try below.
            inputStream = new FileInputStream(zipFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        ZipEntry zipEntry;
        String szName = "";

        try (ZipInputStream inZip = new ZipInputStream(inputStream)) {
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                // A leading slash is stripped so an absolute entry name such as "/a/b.txt" lands
                // at unzipPath/a/b.txt.
                if (szName.startsWith("/")) {
                    XLog.d(TAG, "szName 111: " + szName);
                    szName = szName.substring(1);
                }

                XLog.d(TAG, "szName : " + szName);

                if (zipEntry.isDirectory()) {
                    //drop the trailing separator
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(unzipPath + File.separator + szName);
                    if (!isInside(unzipPath, folder)) {
                        // Thrown inside the try, so an entry outside the folder ends extraction
                        // and the method returns false.
                        throw new IOException(unzipPath + File.separator + szName);
                    }
                    folder.mkdirs();
                } else {
                    Log.e(TAG, unzipPath + File.separator + szName);
                    File file = new File(unzipPath + File.separator + szName);
                    if (!isInside(unzipPath, file)) {
                        throw new IOException(unzipPath + File.separator + szName);
                    }
                    if (!file.exists()) {
                        Log.e(TAG, "Create the file:" + unzipPath + File.separator + szName);
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }

                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        int readSize;
                        byte[] buffer = new byte[1024];
                        while ((readSize = inZip.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, readSize);
                            fileOutputStream.flush();
                        }
                    }
                }
            }

            inZip.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so the comparison uses the real locations
     * on disk.
     */
    private static boolean isInside(String basePath, File target) throws IOException {
        String base = new File(basePath + File.separator).getCanonicalPath();
        String path = target.getCanonicalPath();
        if (path.equals(base)) {
            return true;
        }
        // The separator stops prefix matches on sibling names: with base "/data/out",
        // "/data/outer/x" fails because it doesn't start with "/data/out/".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }
}
