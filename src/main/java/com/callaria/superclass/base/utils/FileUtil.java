package com.callaria.superclass.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * File helpers: readable sizes, the app's cache folder, asset text, deleting folders.
 */
public class FileUtil {

    /**
     * e.g. 512 gives "512B", 2048 gives "2.00KB", 5 * 1024 * 1024 gives "5.00MB".
     */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) size / (1024L * 1024 * 1024)) + "GB";
        }
    }

    /**
     * The external cache folder, else the internal one, always ending with a separator.
     */
    public static String getCacheAbsolutePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * A new path for a photo the camera takes: camera/<time>.jpg under the cache folder (the caller makes the folder).
     */
    public static String getCameraImagePath(Context context) {
        return getCacheAbsolutePath(context) + "camera" + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The asset's text (UTF-8), or null when it can't be read.
     */
    public static String readAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file's text (UTF-8), or null when the path is null or the file can't be read.
     */
    public static String readFile(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new java.io.FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the text (UTF-8) to the file at path, replacing what it held; readFile reads it back.
     * False when path or data is null or the file can't be written.
     */
    public static boolean writeFile(String path, String data) {
        if (path == null || data == null) {
            return false;
        }
        try (java.io.OutputStream out = new java.io.FileOutputStream(path)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes everything inside the folder (or the file itself); the folder itself too when
     * deleteThisPath is true.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) throws IOException {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath && !file.delete() && file.exists()) {
            throw new IOException("can't delete " + file.getAbsolutePath());
        }
    }

    /** Deletes one file; false when there is none at the path or it can't be deleted. */
    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        File file = new File(filePath);
        return file.isFile() && file.delete();
    }

    /** Whether a file (not a folder) is at the path, e.g. an audio already downloaded there. */
    public static boolean isFileExists(String filePath) {
        return filePath != null && !filePath.isEmpty() && new File(filePath).isFile();
    }

    /**
     * The folder (under the cache) where the app keeps the files it makes for one upload: photos to send,
     * recordings; made when missing.
     */
    private static File getValdenixFolder(Context context) {
        File folder = new File(getCacheAbsolutePath(context) + "valdenix");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /** A new (not yet written) JPEG file in the upload folder, e.g. for a rotated photo. */
    public static File getTempFile(Context context) {
        return getTempImageFile(context, "jpg");
    }

    /** A new (not yet written) image file with the given extension in the upload folder. */
    public static File getTempImageFile(Context context, String extension) {
        return new File(getValdenixFolder(context), System.currentTimeMillis() + "." + extension);
    }

    /** A new path in the upload folder for a voice recording (AMR, as AudioRecorderHelper records). */
    public static String getAudioFilePath(Context context) {
        return new File(getValdenixFolder(context), System.currentTimeMillis() + ".amr").getAbsolutePath();
    }

    /** Deletes what the upload folder holds (the files of earlier uploads); errors are ignored. */
    public static void deleteValdenixFile() {
        try {
            Context context = com.callaria.superclass.base.IAppContext.Companion.getApplication();
            deleteFolderFile(getValdenixFolder(context).getAbsolutePath(), false);
        } catch (IOException | RuntimeException ignored) {
            // a file that can't be deleted now stays for the next time
        }
    }

    /** Deletes the images saved in the folder (the folder stays). */
    public static void deleteImage(Context context, String folderPath) throws IOException {
        deleteFolderFile(folderPath, false);
    }

    /** The size of what the path holds, formatted as formetFileSize does (B/KB/MB/GB). */
    public static String getAutoDirSize(String path) {
        return formetFileSize(getAutoDirSizeWithoutFormat(path));
    }

    /** The bytes the files under the path take (a file's own length); 0 when there is nothing there. */
    public static long getAutoDirSizeWithoutFormat(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Unzips zipFile into destDir (made when missing). With overwrite false, entries whose file
     * already exists are kept as they are. An entry that would land outside destDir fails the
     * whole unzip. Returns whether every entry was written.
     */
    public static boolean decodeZipFile(File zipFile, String destDir, boolean overwrite) {
        if (zipFile == null || !zipFile.isFile() || destDir == null) {
            return false;
        }
        File root = new File(destDir);
        if (!root.exists() && !root.mkdirs()) {
            return false;
        }
        try (java.util.zip.ZipInputStream zin = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zipFile))) {
            String rootPath = root.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            java.util.zip.ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    if (!out.exists() && !out.mkdirs()) {
                        return false;
                    }
                    continue;
                }
                if (out.exists() && !overwrite) {
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    return false;
                }
                try (java.io.FileOutputStream fos = new java.io.FileOutputStream(out)) {
                    int read;
                    while ((read = zin.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
