/*
 * Static helpers for strings and files: a gzip-plus-Base64 round trip, reading the first line or
 * the whole of a file, writing a string to a file, a cached click id read from external storage,
 * and a file's MD5 in hex. Failures are caught inside each helper. They come back as null or ""
 * instead of an exception, and some of them also post an exception report. The only shared state
 * is the static click id cache.
 */
package com.valravia.hubble.sdk.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtil {

    private static final String TAG = "FileUtil";
    /**
     * Holds the click id only after a non-empty value has been read. While it is empty, each call
     * reads the file again.
     */
    private static String clickId = "";

    // 压缩
    public static String GzipCompress(String str) {
        // Null or empty input gives null, not an empty string.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // 创建一个新的 byte 数组输出流
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // 使用默认缓冲区大小创建新的输出流
            GZIPOutputStream gzip = new GZIPOutputStream(os);
            // 将 b.length 个字节写入此输出流
            gzip.write(str.getBytes());
            // The gzip stream must be closed before toByteArray, because closing writes the
            // remaining compressed data and the trailer. Reading the bytes earlier would give a
            // truncated stream.
            gzip.close();
            // 创建 byte 数组
            byte[] b = os.toByteArray();
            os.flush();
            os.close();
            // DEFAULT Base64 inserts line breaks. Gzipdecompress decodes with the same flag, which
            // accepts them.
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Throwable e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
        return null;
    }

    // 解压缩
    public static String Gzipdecompress(String str) {

        try {
            // Null or empty input gives null, matching what GzipCompress returns for empty text.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            byte[] b = Base64.decode(str, Base64.DEFAULT);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(b);
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;
            // The loop reads up to 1024 bytes at a time and stops when read returns -1 at the end
            // of the stream.
            while ((offset = gunzip.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, offset);
            }
            gunzip.close();
            in.close();
            out.close();
            // The bytes are decoded with the platform default charset, the same one GzipCompress
            // used in getBytes.
            return out.toString();
        } catch (Throwable e) {
            // Invalid Base64 or data that is not gzip ends up here, and the method then returns
            // null.
            BuglyUtil.postExceptionReport(e);
        }
        return null;
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        // A missing path is a no-op, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the trimmed first line. It returns "" if the file is missing, the first line is
     * empty, or the read fails. A line made only of spaces also becomes "".
     */
    public static String firstLine(String path) {//只读取第一行
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        BufferedReader in = null;
        String read = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 8192);
            read = in.readLine();
            if (read != null && read.length() > 0) {
                read = read.trim();
                return read;
            }
        } catch (Throwable e) {
            // 读取失败时返回空字符串
        } finally {
            IOUtil.close(in);
        }
        return "";
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getClickId(){

        if (!TextUtils.isEmpty(clickId)){
            return clickId;
        }

        // The path is the external storage root plus a fixed relative file name.
        String clickIdFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/storm/clickid.txt";
        File file = new File(clickIdFilePath);
        if (!file.exists()){
            return "";
        }
        try (
                FileReader reader = new FileReader(file);
                BufferedReader br = new BufferedReader(reader)
        ){
            String line = br.readLine();
            if (!TextUtils.isEmpty(line)){
                // Only a trimmed, non-empty first line is cached. An empty file keeps the cache
                // empty.
                clickId = line.trim();
                return clickId;
            }
            return "";
        }catch (Exception e){
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
            return "";
        }
    }

    /**
     * Delegates to the File overload, so a missing file gives null from there.
     */
    public static String getMd5(String path) {
        File file = new File(path);
        return getMd5(file);
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and decodes it with the default
     * charset. It returns "" if the file is missing or the read fails.
     */
    public static String readStringFromFile(String filePath) {
        FileInputStream inputStream = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return "";
            }
            inputStream = new FileInputStream(filePath);
            byte[] readData = new byte[1024];
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            int len;
            while ((len = inputStream.read(readData)) != -1) {
                byteStream.write(readData, 0, len);
            }
            return byteStream.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static void writeStringToFile(String path, String content, boolean append) {
        File file = null;
        FileOutputStream outputStream = null;
        try {
            file = new File(path);
            // Creates the file if it does not exist. The append flag chooses between adding to the
            // end and overwriting.
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(path, append);
            outputStream.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getMd5(File file) {
        String s = null;
        try (
                FileInputStream fis = new FileInputStream(file)
        ) {
            // 只读模式
            FileChannel fc = fis.getChannel();
            // 获取对应于指定文件的MappedByteBuffer
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            // 获取MessageDigest实例，它提供信息摘要算法，例如MD5
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 生成摘要
            md5.update(bb);
            // 字节数组转16进制字符串
            s = String.format("%032x", new BigInteger(1, md5.digest()));
        } catch (Exception ex) {
            // 处理异常
            ex.printStackTrace();
            BuglyUtil.postExceptionReport(ex);
        }

        // The result is null if opening, mapping or hashing failed.
        return s;
    }
}
