/*
 * Logs to Logcat and also appends formatted lines to a file, batching the file writes on a
 * background HandlerThread. Debug, info, warning and error calls queue a timestamped line in
 * logCache, and the first line queued while no write is pending schedules a write message five
 * seconds later. The handler thread then appends every queued line and empties the queue, while
 * flush() cancels that message and writes at once on the caller's thread. The queue is guarded by
 * this object's monitor.
 */
package com.ixtavan.lib.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

public class FileLogger implements Logger {

    /**
     * Size limit in bytes (10,000,000), checked only when the logger is built.
     */
    private static final int MAX_FILE_SIZE = 10 * 1000 * 1000;
    private static final int DELAY = 5000;
    private static final int WRITE_LOG = 101;
    private File logFile;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private Queue<String> logCache = new LinkedList<>();
    private Handler handler;
    private final HandlerThread handlerThread;

    public FileLogger(File logFile) {
        this.logFile = logFile;

        // An oversized file is deleted rather than trimmed, so logging restarts on an empty file;
        // a 12 MB file is removed, a 9 MB one keeps growing.
        if (logFile.exists() && logFile.length() > MAX_FILE_SIZE) {
            logFile.delete();
            Log.d("FileLogger", "FileLogger: delete");
        }

        handlerThread = new HandlerThread("FileLogger");
        handlerThread.start();

        // Runs on handlerThread's looper, so the file I/O in writeLog stays off the callers'
        // threads.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WRITE_LOG) {
                    writeLog();
                }
            }
        };
    }

    // Batches writes: a write is scheduled DELAY ms after the first entry that finds none pending
    private synchronized void addToCache(String msg) {
        logCache.add(msg);
        if (!handler.hasMessages(WRITE_LOG)) {
            handler.sendEmptyMessageDelayed(WRITE_LOG, DELAY);
        }
    }

    private synchronized void writeLog() {
        OutputStreamWriter writer = null;
        try {
            // The true flag opens in append mode, so each batch follows the earlier ones.
            FileOutputStream os = new FileOutputStream(logFile, true);
            writer = new OutputStreamWriter(os, "UTF-8");
            for (String msg : logCache) {
                writer.write(msg + "\n");
            }
            // Reached only when every line was written; if opening or writing throws, the lines
            // stay queued and go out with the next write.
            logCache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
        addToCache(format("D", tag, msg));
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
        addToCache(format("E", tag, msg));
    }

    public synchronized void flush() {
        handler.removeMessages(WRITE_LOG);
        writeLog();
    }

    /**
     * Synchronized because SimpleDateFormat is not thread-safe; yields a millisecond timestamp
     * followed by, for example, "W/Net: timeout".
     */
    public synchronized String format(String lvl, String tag, String msg) {
        return simpleDateFormat.format(new Date()) + " " + lvl + "/" + tag + ": " + msg;
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
        addToCache(format("I", tag, msg));
    }

    /**
     * Verbose messages go only to Logcat and never reach the file.
     */
    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
        addToCache(format("W", tag, msg));
    }
}
