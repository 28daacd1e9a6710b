/*
 * Supports offline playback data: unCompressionAndEncryptPlaybackJson extracts a gzip tar on the
 * IO thread into the download directory for a hwId, then movePlaybackJson relocates that
 * directory's all.json into a per-hwId folder under the playback resource path. Alongside are AES
 * file encryption and decryption built on a cipher from AESEncrypt, a whole-file read, recursive
 * deletion, and a null-tolerant close that the stream code uses for cleanup.
 */
package com.callaria.superclass.offline.utils;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.thread.ThreadManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.utils.IOUtils;

public class FileUtil {

    private static final String FILE_UTIL_TAG = "FileUtil";

    /**
     * Package-private step called from the extraction task once every archive entry is written; it
     * just delegates to copyPlaybackJson.
     */
    static void movePlaybackJson(String hwId) {
        copyPlaybackJson(hwId);
    }


    /**
     * 移动文件
     */
    private static boolean moveFile(File srcFile, File destFile) {
        // Copies all bytes, then deletes the source only when at least one byte was copied, so an
        // empty source stays in place and false is returned even though an empty destination file
        // has already been created; any IOException also leaves the source and returns false.
        boolean result = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            long sum = IOUtils.copy(in, out);
            if (sum > 0) {
                srcFile.delete();
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        return result;
    }

    /**
     * Returns quietly when all.json is absent or not a regular file; otherwise it ensures the
     * target folder exists and moves the file under the same name, e.g. <download path of
     * hwId>/all.json becomes <playback res path>/<hwId>/all.json.
     */
    private static void copyPlaybackJson(String hwId) {
        MyLogger.d("Download", "move playback json: " + hwId);
        final File srcfile = new File(FilePathManager.getNewDownloadPath(hwId), "all.json");
        if (!srcfile.exists() || !srcfile.isFile()) {
            return;
        }
        MyLogger.d("Download", "move playback json exist");
        File destFile = new File(DownloadHelper.getPlaybackResPath(), hwId);

        // mkdirs also creates missing parents; its result is not checked, so a failure shows up
        // later as an IOException caught inside moveFile.
        if (!destFile.exists() || !destFile.isDirectory()) {
            destFile.mkdirs();
        }
        FileUtil.moveFile(srcfile, new File(destFile, srcfile.getName()));
    }

    /**
     * Accepts null so cleanup code can pass streams that were never opened; close failures are
     * printed, not rethrown.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给定一个输入文件，以及输出文件夹地址和文件名，使用key做AES解密
     *
     * @param inputFile    需要解密的文件
     * @param output       解密后存放文件目录
     * @param key          解密key
     * @param file         输出文件名
     */
    public static File decryptFile(File inputFile, String output, String file, String key) {
        // Streams the input through a CipherOutputStream in 2048-byte chunks into output/file,
        // replacing any existing file; returns that file on success and null on IOException.
        FileInputStream in = null;
        OutputStream os = null;
        try {
            File outputFile = new File(output, file);
            Cipher cipher = AESEncrypt.initFileAESCipher(key, Cipher.DECRYPT_MODE);
            in = new FileInputStream(inputFile);
            os = new FileOutputStream(outputFile);
            CipherOutputStream cos = new CipherOutputStream(os, cipher);
            byte[] buffer = new byte[2048];
            int r;
            while ((r = in.read(buffer)) >= 0) {
                cos.write(buffer, 0, r);
                cos.flush();
            }
            // Closing the cipher stream runs the cipher's final step, writing any remaining
            // buffered block, and also closes the wrapped file stream, so os needs no separate
            // close on this path.
            cos.close();
            closeQuietly(in);
            return outputFile;
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the output file may be left partly written; only the streams are closed.
            closeQuietly(os);
            closeQuietly(in);
            return null;
        }
    }

    /**
     * 删除文件夹或者file
     */
    public static void deleteDirectory(File file) {
        // Children go first because File.delete removes a directory only when it is empty; if
        // listFiles returns null the directory's own delete then fails, and no delete result is
        // checked, so partial removal goes unreported.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteDirectory(f);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    /**
     * 给定一个输入文件，以及输出文件夹地址和文件名，使用key做AES加密
     *
     * @param inputFile 需要加密的文件
     * @param output    加密后存放文件目录
     * @param key       加密key
     * @param file      输出文件名
     */
    public static File encryptFile(File inputFile, String output, String file, String key) {
        // Mirrors decryptFile but wraps the input side: bytes read from the CipherInputStream are
        // already encrypted, and the final padded block arrives before read returns -1; any
        // Exception yields null.
        OutputStream os = null;
        CipherInputStream cis = null;
        try {
            File outputFile = new File(output, file);
            os = new FileOutputStream(outputFile);
            Cipher encryptCipher = AESEncrypt.initFileAESCipher(key, Cipher.ENCRYPT_MODE);
            cis = new CipherInputStream(new FileInputStream(inputFile), encryptCipher);
            byte[] buffer = new byte[2048];
            int r;
            while ((r = cis.read(buffer)) != -1) {
                os.write(buffer, 0, r);
                os.flush();
            }
            // Closing the cipher stream also closes the FileInputStream it wraps.
            cis.close();
            closeQuietly(os);
            return outputFile;
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(cis);
            closeQuietly(os);
            return null;
        }
    }

    public static byte[] readFile(File file) {
        // Sizes one array from the file length and fills it in a single readFully; the length is
        // cast to int, so the file must fit in one array. Returns null when the file cannot be
        // opened.
        RandomAccessFile randomAccessFile = null;
        byte[] ret = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            // get the length of the file
            long len = randomAccessFile.length();
            // create a byte array for storing file content
            ret = new byte[(int) len];
            randomAccessFile.readFully(ret);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                closeQuietly(randomAccessFile);
            }
        }
        return ret;
    }

    /**
     * 解压缩回放json文件
     */
    public static void unCompressionAndEncryptPlaybackJson(String inputFile, final String hwId) {
        // The work is posted to the IO thread and this method returns at once, giving callers no
        // completion signal.
        final File tarFile = new File(inputFile);
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {

                FileInputStream fin = null;
                GzipCompressorInputStream gzin = null;
                TarArchiveInputStream tin = null;
                TarArchiveEntry tarEntry = null;
                FileOutputStream out = null;
                try {
                    fin = new FileInputStream(tarFile);
                    gzin = new GzipCompressorInputStream(fin);
                    tin = new TarArchiveInputStream(gzin);
                    // Each getNextTarEntry call moves to the next entry, and reads from tin then
                    // stop at that entry's end, so the copy below takes only one file's bytes.
                    while ((tarEntry = tin.getNextTarEntry()) != null) {
                        if (tarEntry.isDirectory()) {
                            continue;
                        }
                        String entryName = tarEntry.getName();
                        // Keeps only the last path segment, e.g. "data/lesson/all.json" becomes
                        // "all.json"; a backslash is looked for only when no forward slash exists.
                        // Because folders are flattened, entries sharing a file name overwrite
                        // each other and the later one wins.
                        final int i = entryName.lastIndexOf("/");
                        if (i > -1) {
                            entryName = entryName.substring(i + 1);
                        } else {
                            final int j = entryName.lastIndexOf("\\");
                            if (j > -1) {
                                entryName = entryName.substring(j + 1);
                            }
                        }
                        // The target directory is resolved and created again for every entry.
                        File dir = new File(FilePathManager.getNewDownloadPath(hwId));
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File outfile = new File(dir + "/" + entryName);
                        out = new FileOutputStream(outfile);
                        IOUtils.copy(tin, out);
                        out.close();
                    }
                    // Runs only after all entries are written, so all.json from the archive is in
                    // place; an IOException during extraction skips this move.
                    FileUtil.movePlaybackJson(hwId);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(tin);
                    closeQuietly(gzin);
                    closeQuietly(fin);
                    closeQuietly(out);
                }

            }
        });

    }
}
