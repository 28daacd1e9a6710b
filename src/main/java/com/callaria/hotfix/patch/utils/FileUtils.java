/*
 * Static helpers for file-system work: deleting files and whole directory trees, making sure a
 * directory or file exists, and taking names apart from paths. They also rename a file into a
 * timestamped backup and read or write a whole file as UTF-8 text, optionally Base64-encoded on
 * disk. delete picks between deleteFile and deleteDirectory, and deleteDirectory recurses through
 * itself and deleteFile. Most methods report failure through a false or null return and log or
 * print errors instead of throwing.
 */
package com.callaria.hotfix.patch.utils;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private FileUtils() {
    }

    private static final String TAG = "FileUtils";

    public static final String PATH_CONNECTOR = "/";


    /**
     * Returns false for a missing path, and otherwise the result of deleting the single file or
     * the whole tree.
     */
    public static boolean delete(String filePath) {
        boolean flag;
        File file = new File(filePath);
        if (!file.exists()) {
            Logger.d(TAG, "delete :" + filePath
                    + " not exist！");
            return false;
        }
        if (file.isFile()) {
            flag = deleteFile(filePath);
        } else {
            flag = deleteDirectory(filePath);
        }
        return flag;
    }

    /**
     * Deletes depth first: all children, then the directory itself. It stops at the first entry
     * that cannot be deleted and returns false, so a failure can leave the tree partly removed.
     */
    public static boolean deleteDirectory(String filePath) {
        boolean flag;
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            Logger.d(TAG, "delete: " + filePath
                    + " not exist！");
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Entries that are neither a regular file nor a directory are skipped and leave
                // flag unchanged.
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else if (files[i].isDirectory()) {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        } else {
            // the directory could not be listed
            flag = false;
        }

        if (!flag) {
            Logger.d(TAG, " delete fail! ");
            return false;
        }
        // This can only succeed once the directory is empty, which the loop above has ensured when
        // flag is true.
        if (dirFile.delete()) {
            Logger.d(TAG, "delete: " + filePath
                    + " success！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false both when the path is missing and when it names a directory, so this method
     * never removes directories.
     */
    public static boolean deleteFile(final String fileName) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Logger.d(TAG, "delete: " + fileName
                        + " success！");
                return true;
            } else {
                Logger.d(TAG, "delete: " + fileName
                        + " fail！");
                return false;
            }
        } else {
            Logger.d(TAG, "delete: " + fileName
                    + " not exist！");
            return false;
        }
    }

    /**
     * A regular file sitting at the path is deleted first so a directory can take its place.
     * mkdirs returns false when the directory already exists, so the isDirectory check turns that
     * case into success.
     */
    public static boolean ensureDirExist(File dir) {
        if (dir == null) {
            return false;
        }

        if (dir.exists()) {
            if (!dir.isDirectory() && !dir.delete()) {
                return false;
            }
        }

        return dir.mkdirs() || dir.isDirectory();
    }

    /**
     * Returns true when anything already exists at the path, even a directory. Otherwise it
     * creates an empty file, but it does not create missing parent directories, in which case
     * createNewFile throws and the result is false.
     */
    public static boolean ensureFileExist(File file) {
        if (file == null) {
            return false;
        }
        boolean res = true;
        if (!file.exists()) {
            try {
                res = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                res = false;
            }
        }
        return res;
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz", and "name." gives "". A name
     * with no dot gives "", and only null input gives null.
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int dotPos = filename.lastIndexOf(".");
        if (0 <= dotPos) {
            return filename.substring(dotPos + 1);
        }
        return "";
    }

    /**
     * Returns the text after the last '/': "/data/p/x.apk" gives "x.apk". With no slash,
     * lastIndexOf returns -1, so the whole string comes back.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 传入上级目录路径和子目录名称
     * 返回子目录的路径
     *
     * @param folderName 子目录名称
     * @param basePath   上级目录
     */
    public static String getSubdirectoryPath(final String folderName,
                                             final String basePath) {
        // Joins with a single '/' without checking for one already present, so basePath "a/" and
        // folderName "b" give "a//b".
        return basePath + "/" + folderName;
    }

    /**
     * Renames src into targetDir as baseName_<millis>.bak, for example log_1000.bak. If that file
     * exists, it tries log_1001.bak once. The return value is File.renameTo's result.
     */
    public static boolean moveFileToUploadFile(File targetDir, File src, String baseName) {
        String name = baseName + "_" + System.currentTimeMillis() + ".bak";
        File dest = new File(targetDir, name);
        if (dest.exists()) {
            dest = new File(targetDir, baseName + "_" + (System.currentTimeMillis() + 1) + ".bak");
        }
        return src.renameTo(dest);
    }

    /**
     * Returns the whole content as a string, or null for a null or empty file and on any I/O
     * error. With isBase64 set, the file bytes are Base64-decoded before the UTF-8 decoding.
     */
    public static String readDataFromFile(File file, boolean isBase64) {
        if (file == null) {
            return null;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            inputStream = new FileInputStream(file);
            // An available() of 0 is treated as an empty file, so an empty file yields null rather
            // than "".
            if (inputStream.available() > 0) {
                if (isBase64) {
                    // Wrapping the stream replaces the reference, so the finally block closes the
                    // decoder, which in turn closes the file stream.
                    inputStream = new Base64InputStream(inputStream, Base64.DEFAULT);
                }
                byte[] buff = new byte[1024];
                int read;
                // Reads in 1024-byte chunks until end of stream, where read returns -1.
                while ((read = inputStream.read(buff)) > 0) {
                    baos.write(buff, 0, read);
                }
                byte[] bytes = baos.toByteArray();
                String out = new String(bytes, "utf-8");
                // strip a leading byte order mark
                if (out.startsWith("\ufeff")) {
                    out = out.substring(1);
                }
                return out;
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Overwrites the file with data encoded as UTF-8, and Base64-encodes it when isBase64 is set.
     * Errors are printed and not reported to the caller.
     */
    public static void writeAllDataToFile(File file, String data, boolean isBase64) {
        if (file == null || data == null) {
            return;
        }
        OutputStream outputStream = null;
        try {
            // FileOutputStream without append truncates any existing content.
            outputStream = new FileOutputStream(file);
            if (isBase64) {
                outputStream = new Base64OutputStream(outputStream, Base64.DEFAULT);
            }
            outputStream.write(data.getBytes("utf-8"));
            outputStream.flush();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    // Closing makes a Base64OutputStream write its last partial group and padding,
                    // so the flush above alone does not complete the encoded output.
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
