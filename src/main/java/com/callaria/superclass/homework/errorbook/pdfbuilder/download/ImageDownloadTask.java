/*
 * Downloads one image URL to a local file on whatever thread runs it, and reports the outcome
 * through DownLoadCallback. run() first picks the target file: either the given path, or a .png
 * named by the MD5 of the URL in the external downloads directory. If that file already exists, it
 * reports success without any request. Otherwise it writes the response body to the file only on
 * HTTP 200, and reports failure with a null path for any other status, a file it could not create,
 * or an I/O error.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.download.logic.log.DownLoadLogKt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadTask implements Runnable {
    private static final String TAG = "ImageDownloadTask";

    /**
     * Milliseconds: 15 s to connect, 20 s between reads.
     */
    private int connectTimeout = 15 * 1000;
    private int readTimeout = 20 * 1000;
    private String requestMethod = "GET";

    private final String url;
    @Nullable
    private String filePath;
    private final DownLoadCallback callback;
    private Context context;

    /**
     * run() treats an empty path like null, so the file is named from the URL's MD5.
     */
    public ImageDownloadTask(Context context, String url, DownLoadCallback callback) {
        this(context, url, "", callback);
    }

    public ImageDownloadTask(Context context, String url, @Nullable String filePath, DownLoadCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.filePath = filePath;
    }

    private HttpURLConnection openConnection2(String url) throws IOException {
        final URL uRL = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) uRL.openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestMethod(requestMethod);
        return connection;
    }

    /**
     * Called on the thread running the task; onFailure always gets a null path here.
     */
    public interface DownLoadCallback {
        /**
         * 下载成功
         *
         * @param url  图片链接地址
         * @param path 本地保存的图片路径
         */
        void onSuccess(String url, String path);

        /**
         * 下载失败
         */
        void onFailure(String url, String path);
    }


    @Override
    public void run() {
        File file;
        // A blank or whitespace-only path counts as absent. The same URL always gives the same
        // default name, so the existence check below reuses earlier downloads.
        if (this.filePath == null || TextUtils.isEmpty(this.filePath.trim())) {
            File downloadDir = FilePathManager.getExternalDirectory(Environment.DIRECTORY_DOWNLOADS);
            String fileName = MD5Util.MD5Encode(url, "UTF-8") + ".png";
            file = new File(downloadDir, fileName);
        } else {
            file = new File(this.filePath);
        }
        // Any existing file counts as complete; its size and content are not checked.
        if (file.exists()) {
            if (callback != null) {
                callback.onSuccess(url, file.getPath());
            }
            return;
        }
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        HttpURLConnection connection = null;
        try {
            connection = openConnection2(this.url);
            connection.connect();
            final int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // false means the file appeared after the exists() check; that case is reported as
                // a failure rather than overwritten.
                boolean isCreated = file.createNewFile();
                if (isCreated) {
                    byte[] buffer = new byte[10240];
                    int len = 0;
                    in = new BufferedInputStream(connection.getInputStream());
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    // Flush now because onSuccess runs before the finally block closes the
                    // streams, so the bytes must already be written when the path is handed out.
                    out.flush();
                    // 保存图片到本地成功
                    if (callback != null) {
                        callback.onSuccess(this.url, file.getPath());
                    }
                } else {
                    // 未成功保存到本地
                    if (callback != null) {
                        callback.onFailure(this.url, null);
                    }
                }
            } else {
                // 下载失败
                if (callback != null) {
                    callback.onFailure(this.url, null);
                }
            }
        } catch (IOException e) {
            // Errors from URL parsing, connecting, file creation and the copy loop all end here.
            DownLoadLogKt.exception(e);
            e.printStackTrace();
            // 不保留下载中断留下的不完整文件
            file.delete();
            // 保存图片失败
            if (callback != null) {
                callback.onFailure(this.url, null);
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                DownLoadLogKt.exception(e);
                e.printStackTrace();
            }
        }
    }


}
