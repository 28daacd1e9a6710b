/*
 * Static file helpers for the live module: closing streams without throwing, reading a whole file
 * as bytes or Base64, choosing a timestamped path for a WAV recording, and writing a Bitmap out as
 * a JPEG. I/O failures are printed and logged through MultipleLog instead of thrown. Callers see a
 * failure only as a null result, or as a returned File whose write did not complete.
 */
package com.callaria.superclass.liveutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.commonlog.MultipleLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {


    /**
     * 关闭 Closeable 并捕获异常，共调用
     *
     * @param closeable Closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is accepted so that finally blocks can pass a stream whose constructor failed;
        // errors from close are logged and swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
                MultipleLog.error(e.toString());
            }
        }
    }

    public static String fileToBase64(File file) {
        String base64 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized by available() and only the count actually read is encoded; a
            // missing or unreadable file returns null.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            // Base64.DEFAULT inserts line breaks into the output, so the result is not a
            // single-line string.
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    MultipleLog.error(e.toString());
                }
            }
        }
        return base64;
    }

    /**
     * 获取存储wav文件缓存路径
     *
     * @param context
     * @return String
     */
    public static String getWavFilePath(Context context) {
        // The string "audio" is appended directly to the cache path, with no separator added
        // between them.
        String dir = FileUtil.getCacheAbsolutePath(context) + "audio";
        File filedir = new File(dir);
        // A failed mkdirs is not checked; no file is created here, only a path is built.
        if (!filedir.exists() || !filedir.isDirectory()) {
            filedir.mkdirs();
        }
        // The name is "audio" plus the current millisecond clock plus ".wav", so two calls in the
        // same millisecond return the same path.
        return dir + File.separator + "audio" + System.currentTimeMillis() + ".wav";
    }

    /**
     * 读取文件
     *
     * @param filePath 文件
     * @return 二进制数据
     */
    public static byte[] readFile(File filePath) {
        byte[] data = null;
        RandomAccessFile r = null;
        try {
            r = new RandomAccessFile(filePath, "r");
            // The length is cast to int, and readFully either fills the whole array or throws; any
            // failure returns null.
            data = new byte[(int) r.length()];
            r.readFully(data);
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        } finally {
            // closeQuietly also handles r still being null when opening the file failed.
            closeQuietly(r);
        }
        return data;
    }


    /**
     * 保存图片
     *
     * @param bitmap      bitmap
     * @param newFileName 文件名
     * @return File
     */
    public static File saveBitmap(Bitmap bitmap, String newFileName) {
        String path = FilePathManager.getImageCachePath();
        File jpeg = new File(path, newFileName);
        FileOutputStream fos = null;
        try {
            // An existing regular file of that name is overwritten; otherwise the parent folders
            // and the file are created first.
            if (!jpeg.exists() || !jpeg.isFile()) {
                File parent = jpeg.getParentFile();
                parent.mkdirs();
                jpeg.createNewFile();
            }
            fos = new FileOutputStream(jpeg);
            // Quality 100 is the highest JPEG quality. The File is returned even when writing
            // failed, so the return value does not show success.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    MultipleLog.error(e.toString());
                }
            }
        }
        return jpeg;
    }

    public static File saveCacheBitmap(Context context, Bitmap bitmap, String newFileName) {
        // Same steps as saveBitmap, but the target folder is "hightlight" under the app's cache
        // dir instead of FilePathManager's image cache path.
        String path = context.getCacheDir().getAbsolutePath() + "/hightlight";
        File jpeg = new File(path, newFileName);
        FileOutputStream fos = null;
        try {
            if (!jpeg.exists() || !jpeg.isFile()) {
                File parent = jpeg.getParentFile();
                parent.mkdirs();
                jpeg.createNewFile();
            }
            fos = new FileOutputStream(jpeg);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    MultipleLog.error(e.toString());
                }
            }
        }
        return jpeg;
    }
}
