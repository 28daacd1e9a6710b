/*
 * Uploads log files found in a directory. getFiles collects the regular files directly under the
 * path, and readAsync posts a message so that handleMessage runs readLog on the handler's thread.
 * readLog wraps each file's text in a JSON object, passes it to the listener, then deletes the
 * file. release drops pending messages and stops the thread.
 */
package com.ixtavan.dov.vod.log;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 打印日志记录类，读取本地日志并通过回调上报
 */
public class TrackLog implements Handler.Callback {
    private HandlerThread mThread;
    private Handler mHandler;
    private String mPath = null;
    private String mReportApi = null;
    /**
     * Accumulated file paths. Entries are never removed; once a file is deleted, readFile returns
     * null for it and later passes skip it.
     */
    private List<String> mFiles = new LinkedList<String>();
    private OnUploadLocalLogListener mOnUploadLocalLogListener;

    public TrackLog(String path, OnUploadLocalLogListener listener) {
        mOnUploadLocalLogListener = listener;
        mPath = path;
    }

    /**
     * 遍历整个目录，获取所有路径，添加到list集合
     * 不走多线程，直接在当前线程
     */
    private void getFiles() {
        if (mPath == null) {
            return ;
        }

        File file = new File(mPath);
        if (!file.exists()) {
            return ;
        }

        // 文件夹时遍历所有内容
        if (file.isDirectory()) {
            String[] childFiles = file.list();
            for (String child: childFiles) {
                File childFile = new File(file, child);
                if (childFile.exists() && childFile.isFile()) {
                    // Each path is rebuilt as the directory, "/" and the child's name;
                    // subdirectories are not descended into.
                    mFiles.add(file + "/" + childFile.getName());
                }
            }
        }
    }

    /**
     * 获取该目录下文件，并调用message，执行读取文件操作。
     */
    private void readAsync() {
        getFiles();
        // When there are no files, no message is posted.
        if (mFiles.size() <= 0) {
            return ;
        }

        sendMessage();
    }

    /**
     * 读取指定文件内容
     */
    private String readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        StringBuilder strLog = new StringBuilder();
        FileInputStream input = null;
        try {
            // The buffer is sized to the file's length at this moment, and a single read fills it;
            // the decoded text covers only the bytes that read returned. An empty file gives an
            // empty string.
            byte[] buffer = new byte[(int)file.length()];
            input = new FileInputStream(file);
            int length = input.read(buffer);
            strLog .append(new String(buffer, 0, length, "utf-8"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a read failure the exception text is returned in place of the content, so it is
            // still uploaded and the file is still deleted.
            strLog.append(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            strLog.append(e.toString());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strLog.toString();
    }

    /**
     * 读取本地日志
     */
    private void readLog() {
        for (String path: mFiles) {
            StringBuilder sb = new StringBuilder(32 * 1024);
            String local = readFile(path);

            // Null means the path is null or the file no longer exists; such entries are skipped
            // and not deleted.
            if(local == null) {
                continue;
            }
            sb.append("{");
            sb.append("\"sys\":\"android\"");
            sb.append(",\"type\":\"local\"");
            // Backslashes are escaped first so the later escapes are not doubled. Each newline
            // then closes one JSON string and opens the next, so "a\nb" becomes ["a","b"].
            sb.append(",\"local\":[").append("\"").append(local.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\t", "\\t").replace("\n", "\",\"")).append("\"").append("]");
            sb.append("}");

            if (mOnUploadLocalLogListener != null) {
                mOnUploadLocalLogListener.onUploadLocalLog(sb.toString());
            }
            // The file is deleted after the upload call, even when no listener is set.
            removeFile(path);
        }
    }

    /**
     * 删除文件
     */
    private void removeFile(String path) {
        if (path == null) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return ;
        }

        if (file.isFile()) {
            file.delete();
        }
    }

    private void sendMessage() {
        Message message = mHandler.obtainMessage();
        mHandler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        readLog();
        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }

    public void getLogContent(StringBuilder sb) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mThread != null) {
            // quitSafely exists from API 18, which matches the RequiresApi annotation; it handles
            // messages that are already due before the looper stops.
            mThread.quitSafely();
        }
    }

    public interface OnUploadLocalLogListener {
        void onUploadLocalLog(String info);
    }
}
