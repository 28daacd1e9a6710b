/*
 * Buffers formatted log lines in a queue and writes them from one background thread to a file per
 * day, and zips log folders for the uploader. init() fixes the paths and sets up the uploader.
 * start() makes the subfolders, prunes the oldest file, creates the queue and then the writer
 * thread. The d/i/w/e methods only enqueue, and they drop lines while the queue is still null
 * before the first start(). stop() signals the thread, which then drains what is queued and closes
 * the file. checkAndUpload and uploadLogs zip two folders on AsyncTasks and send each archive.
 */
package com.zenberix.log;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZenbeRixFileLogger {

    private static final String TAG = ZenbeRixFileLogger.class.getSimpleName();
    /**
     * SimpleDateFormat is not thread-safe, so produce() formats under a lock on this instance. The
     * trailing S adds milliseconds.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.CHINA);
    private final static ZenbeRixFileLogger ourInstance = new ZenbeRixFileLogger();
    private final static ZenbeRixPlayerErrorLogger playerErrorLogger = new ZenbeRixPlayerErrorLogger();
    private static String LOG_BASE_DIR;
    private static String LOG_ZENBERIX_DIR;//file log path，will record files/zenberix_logs/zenberix
    private static String LOG_TRTC_DIR;//record lib trtc log
    private static String ZIP_LOG_PATH;
    /**
     * Checked every 30 s by the writer thread. A file larger than 52,428,800 bytes is deleted and
     * reopened empty, so its contents are lost rather than rotated.
     */
    private static final long MAX_LOG_FILE_LEN = 50 * 1024 * 1024; // 50M
    /**
     * Set by init() and required by start(), checkAndUpload() and uploadLogs().
     */
    private boolean isInit = false;
    private volatile boolean isRunning = false;
    private LogWriterThread logWriterThread;
    /**
     * Volatile because producer threads read it while start() assigns it. While it is null,
     * produce() drops every line.
     */
    private volatile LinkedBlockingQueue<String> msgQueue;
    // for dov debug log
    private static String DOV_LOG_BASE_DIR;
    private static String DOV_ZIP_LOG_PATH;//the log dir compress
    private final ZenbeRixFileUploader uploader;

    private ZenbeRixFileLogger() {
        uploader = ZenbeRixFileUploader.getInstance();
    }

    /**
     * Single consumer of the queue. It owns the writer and is the only code that writes the day
     * file.
     */
    private static class LogWriterThread extends Thread {
        private volatile BufferedWriter writer;
        private final String filePath;
        private File file;
        /**
         * Captured when the thread is built, so start() must assign msgQueue before constructing
         * it.
         */
        private final LinkedBlockingQueue<String> queue = ourInstance.msgQueue;

        private final AtomicBoolean exitSignal = new AtomicBoolean(false);

        private LogWriterThread() {
            // The path is fixed when the thread is built, so a run that crosses midnight keeps
            // writing to the file of the day it started. LOG_ZENBERIX_DIR must already be set.
            filePath = LOG_ZENBERIX_DIR + File.separator + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + ".log";
            LogWrapper.d(TAG, "set log filePath=" + filePath);
            try {
                file = new File(filePath);
                // Opened in append mode, so a restart on the same day adds to the file. On failure
                // the writer stays null, and writeLogOnce retries through resetWriter on the next
                // message.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        private void exit() {
            exitSignal.set(true);
        }

        /**
         * Closes any current writer and reopens the same path in append mode. FileOutputStream
         * creates the file again if it was deleted. If reopening fails, writer ends as null and
         * the next message tries again.
         */
        private void resetWriter() {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    writer.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                writer = null;
            }
        }

        /**
         * A timeout of 0 means a non-blocking poll, used while draining. Any other value waits up
         * to that many seconds, which lets the run loop wake to check the exit flag even when no
         * logs arrive. Each line is flushed at once so it reaches the file before a crash.
         */
        private void writeLogOnce(long timeout) {
            String msg = null;
            try {
                if (queue != null) {
                    if (timeout == 0) {
                        msg = queue.poll();
                    } else {
                        msg = queue.poll(timeout, TimeUnit.SECONDS);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (msg != null) {
                if (null == writer) {
                    resetWriter();
                }
                if (null != writer) {
                    try {
                        writer.write(msg);
                        writer.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void run() {
            long lastCheckTime = System.currentTimeMillis();
            // exitSignal is only read between polls, so after exit() the loop ends once the
            // current wait of at most 5 s returns.
            while (!exitSignal.get()) {
                long current = System.currentTimeMillis();
                // The check runs once more than 30,000 ms have passed. Because writeLogOnce can
                // block for 5 s, a check can start up to about 35 s after the last one.
                if (current - lastCheckTime > 30 * 1000) {
                    // 每30秒检查一次文件大小
                    if (file != null && !file.exists()) {
                        LogWrapper.i("BJFileLog", "found log file is not exists, will create it");
                        resetWriter();
                    } else if (file != null && file.exists()) {
                        if (file.length() > MAX_LOG_FILE_LEN) {
                            file.delete();
                            resetWriter();
                        }
                    }
                    lastCheckTime = current;
                }
                writeLogOnce(5);
            }
            // 清空队列
            while (queue.peek() != null) {
                writeLogOnce(0);
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Throws if the source is missing. The destination is opened without append, so an existing
     * file is truncated and replaced. Data moves through an 8 KB buffer.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            throw new IOException("Source file does not exist: " + sourceFile.getAbsolutePath());
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(destFile);

            byte[] buffer = new byte[8192];
            int length;

            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void d(String tag, String msg) {
        ourInstance.produce("D", tag, msg);
    }

    public static void e(String tag, String msg) {
        ourInstance.produce("E", tag, msg);
    }

    /**
     * Walks subfolders recursively and keeps the file with the largest lastModified. The
     * comparison is strict, so on a tie the first file listed wins, and files reporting 0 are
     * never chosen. Returns null when nothing is found or the listing fails.
     */
    private File findLatestFile(File folder) {
        File latestFile = null;
        long latestTime = 0;

        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // 如果是文件夹，递归搜索
                    File subLatestFile = findLatestFile(file);
                    if (subLatestFile != null && subLatestFile.lastModified() > latestTime) {
                        latestTime = subLatestFile.lastModified();
                        latestFile = subLatestFile;
                    }
                } else if (file.isFile()) {
                    // 如果是文件，检查最后修改时间
                    long lastModified = file.lastModified();
                    if (lastModified > latestTime) {
                        latestTime = lastModified;
                        latestFile = file;
                    }
                }
            }
        }
        return latestFile;
    }


    public static ZenbeRixFileLogger getInstance() {
        return ourInstance;
    }

    public static void i(String tag, String msg) {
        ourInstance.produce("I", tag, msg);
    }

    /**
     * For level "E", tag "Net" and msg "timeout", the line is the timestamp followed by " E/Net:
     * timeout" and a newline. offer() on the unbounded queue never blocks the caller.
     */
    private void produce(String level, String tag, String msg) {
        String log;
        try {
            synchronized (dateFormat) {
                log = String.format(Locale.CHINA, "%s %s/%s: %s\n", dateFormat.format(new Date()), level, tag, msg);
            }
        } catch (Exception e) {
            log = null;
            e.printStackTrace();
        }
        if (msgQueue != null && log != null) {
            msgQueue.offer(log);
        }
    }

    private void uploadLogs() {
        // Used by checkAndUpload when no caller needs progress or result callbacks.
        uploadLogs(null, null);
    }

    public static void w(String tag, String msg) {
        ourInstance.produce("W", tag, msg);
    }

    /**
     * Compresses the DOVLog folder off the main thread. A failure comes back as text starting with
     * "error:", which onPostExecute on the main thread sends to onZipFailed. The callback must not
     * be null.
     */
    private static void zipDovLogFile(final OnZipCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    ZipUtils.compress(DOV_LOG_BASE_DIR, DOV_ZIP_LOG_PATH);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return "error:" + e.getMessage();
                }
                return DOV_ZIP_LOG_PATH;
            }

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                if (path.startsWith("error:")) {
                    callback.onZipFailed(path);
                } else {
                    callback.onZipSuccess(path);
                }
            }
        }.execute();
    }

    /**
     * Compresses the whole zenberix_logs folder, including its zenberix and trtc subfolders, into
     * ZIP_LOG_PATH.
     */
    private static void zipLogFile(final OnZipCallback callback) {
        // Uses the same "error:" convention as zipDovLogFile. On success the fixed ZIP_LOG_PATH is
        // passed on, and the uploader deletes that file after the request ends.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    ZipUtils.compress(LOG_BASE_DIR, ZIP_LOG_PATH);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return "error:" + e.getMessage();
                }
                return ZIP_LOG_PATH;
            }

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                if (path.startsWith("error:")) {
                    callback.onZipFailed(path);
                } else {
                    callback.onZipSuccess(path);
                }
            }
        }.execute();
    }

    /**
     * 检查状态，并且触发上传
     */
    public void checkAndUpload() {
        // Does nothing before init(). If the uploader lacks a partner id or user number, it
        // returns without calling back, so no upload starts.
        if (!isInit) {
            LogWrapper.e(TAG, "not init");
            return;
        }

        uploader.checkLogState(state -> {
            // Logs are uploaded only when the server reports state 1. A failed check reports
            // false.
            if (state) {
                uploadLogs();
            }
        });
    }

    /**
     * Copies the newest file under zenberix_logs/xstream to zenberix_logs/trace.txt and returns
     * that path. Returns null if init() has not run, no file is found or the copy fails. The
     * xstream folder is not created here.
     */
    public String copyLatestLog() {
        if (LOG_BASE_DIR == null) {
            LogWrapper.e(TAG, "LOG_BASE_DIR is null, please init first");
            return null;
        }

        String latestLogFilePath = getLatestLogFilePath();
        if (latestLogFilePath == null) {
            LogWrapper.e(TAG, "No latest log file found");
            return null;
        }

        File xstreamDir = new File(LOG_BASE_DIR + File.separator + "xstream");
        if (!xstreamDir.exists()) {
            LogWrapper.e(TAG, "Failed to create LOG_BASE_DIR/xstream");
            return null;
        }

        String traceFilePath = LOG_BASE_DIR + File.separator + "trace.txt";
        File sourceFile = new File(latestLogFilePath);
        File destFile = new File(traceFilePath);

        try {
            copyFile(sourceFile, destFile);
            LogWrapper.i(TAG, "Successfully copied " + latestLogFilePath + " to " + traceFilePath);
            return traceFilePath;
        } catch (IOException e) {
            LogWrapper.e(TAG, "Failed to copy file: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public String getDovLogBaseDir() {
        return DOV_LOG_BASE_DIR;
    }

    public String getLatestLogFilePath() {
        if (LOG_BASE_DIR == null) {
            LogWrapper.e(TAG, "LOG_BASE_DIR is null, please init first");
            return null;
        }
        File xstreamDir = new File(LOG_BASE_DIR + File.separator + "xstream");
        if (!xstreamDir.exists() || !xstreamDir.isDirectory()) {
            LogWrapper.e(TAG, "LOG_BASE_DIR does not exist or is not a directory");
            return null;
        }
        // The newest file may sit in any subfolder of xstream, because findLatestFile recurses.
        File latestFile = findLatestFile(xstreamDir);
        return latestFile != null ? latestFile.getAbsolutePath() : null;
    }

    public String getLogBaseDir() {
        return LOG_BASE_DIR;
    }


    /**
     * 播放错误参数上报
     */
    public ZenbeRixPlayerErrorLogger getPlayerErrorLogger() {
        // Shared instance, set up by init().
        return playerErrorLogger;
    }

    /**
     * Sets up the uploader, the player error logger and all paths, but does not start file
     * logging. Only the zenberix_logs folder is created here.
     */
    public synchronized void init(Application application, String partnerId, String userNumber) {
        // for okcore
        uploader.init(application, userNumber, partnerId);
        // for player error
        playerErrorLogger.init(application, userNumber);

        // for file log
        String FILES_DIR = application.getFilesDir().getAbsolutePath();
        // With the app's internal files directory as root, logs live in zenberix_logs and the
        // archive is zenberix_logs.zip beside it. The archive therefore sits outside the folder
        // being compressed.
        File baseDir = new File(FILES_DIR + File.separator + "zenberix_logs");
        LOG_BASE_DIR = baseDir.getAbsolutePath();
        ZIP_LOG_PATH = FILES_DIR + File.separator + "zenberix_logs" + ".zip";

        // for dov debug log
        File dovDir = new File(FILES_DIR + File.separator + "DOVLog");
        // Only the DOVLog paths are recorded. The folder itself is not created here.
        DOV_LOG_BASE_DIR = dovDir.getAbsolutePath();
        DOV_ZIP_LOG_PATH = FILES_DIR + File.separator + "DOVLog" + ".zip";

        if (!baseDir.exists()) {
            if (!baseDir.mkdirs()) {
                LogWrapper.e(TAG, "mkdir log files failed");
            }
        }
        // Set even when mkdirs failed, so later calls proceed and the file writer simply fails to
        // open.
        isInit = true;
    }

    public void setEnvironment(DeployType environment) {
        uploader.setDeployType(environment);
    }

    public void setZenberixDnBackup(String webBackup) {
        Constants.setZenberixDnBackup(webBackup);
    }

    public synchronized void start() {
        if (!isInit) {
            LogWrapper.e(TAG, "not init");
            return;
        }
        // A second start() while running is ignored, so only one writer thread exists per run.
        if (isRunning) {
            return;
        }
        isRunning = true;

        // The subfolder paths are set here, not in init(), and the writer thread's constructor
        // reads LOG_ZENBERIX_DIR.
        LOG_ZENBERIX_DIR = LOG_BASE_DIR + File.separator + "zenberix";
        LOG_TRTC_DIR = LOG_BASE_DIR + File.separator + "trtc";
        File logZenberixDir = new File(LOG_ZENBERIX_DIR);
        if (!logZenberixDir.exists()) {
            if (!logZenberixDir.mkdirs()) {
                LogWrapper.e(TAG, "mkdir log files failed");
            }
        }

        File logTrtcDir = new File(LOG_TRTC_DIR);
        if (!logTrtcDir.exists()) {
            if (!logTrtcDir.mkdirs()) {
                LogWrapper.e(TAG, "mkdir log files failed");
            }
        }

        LogWrapper.d(TAG, "start");
        try {
            boolean isDeleted;
            LogWrapper.i("BJFileLog", "start");
            // If list() returns null, Arrays.sort throws. The outer catch then skips creating the
            // queue and thread, so file logging stays off.
            String[] filePathList = new File(LOG_ZENBERIX_DIR).list();
            // Names follow yyyyMMdd.log, so a text sort is also date order and index 0 is the
            // oldest day. With 15 files one is deleted. With 17, only one is removed per start.
            Arrays.sort(filePathList);
            //如果本地日志保存超过14天则删除早期的日志;
            if (filePathList.length > Constants.MAX_LOG_FILE_COUNT) {
                isDeleted = new File(LOG_ZENBERIX_DIR + File.separator + filePathList[0]).delete();
                LogWrapper.d(TAG, filePathList[0] + " isDeleted=" + isDeleted);
            }

            //保留7天的trtc日志;
            try {
                // This has its own catch, so a trtc listing failure does not stop the writer from
                // starting.
                String[] trtcFilePathList = new File(LOG_TRTC_DIR).list();
                Arrays.sort(trtcFilePathList);
                if (trtcFilePathList.length > Constants.MAX_TRTC_LOG_FILE_COUNT) {
                    isDeleted = new File(LOG_TRTC_DIR + File.separator + trtcFilePathList[0]).delete();
                    LogWrapper.d(TAG, trtcFilePathList[0] + " isDeleted=" + isDeleted);
                }
            } catch (Exception ignore) {
                Log.d("lly", "");
            }

            // Each start uses a fresh queue. It must exist before the next line, because the
            // thread copies the reference when it is built.
            msgQueue = new LinkedBlockingQueue<>();
            logWriterThread = new LogWriterThread();
            logWriterThread.start();
        } catch (Exception e) {
            LogWrapper.e(TAG, "init error - " + e.toString());
        }
    }

    /**
     * Only signals the thread and does not wait for it. The thread finishes its current poll,
     * drains and closes on its own. isRunning is cleared at once, so start() can run again
     * meanwhile.
     */
    public synchronized void stop() {
        if (!isRunning) {
            return;
        }

        LogWrapper.d(TAG, "stop");
        isRunning = false;

        if (logWriterThread != null) {
            logWriterThread.exit();
        }
    }

    /**
     * Two archives are made and uploaded independently. zipCallback and onLogUploadCallback can
     * each fire twice, once per archive, in either order, from onPostExecute on the main thread.
     */
    public void uploadLogs(final OnZipCallback zipCallback,
                           final OnLogUploadCallback onLogUploadCallback) {

        if (!isInit) {
            return;
        }

        zipLogFile(new OnZipCallback() {
            @Override
            public void onZipFailed(String msg) {
                if (zipCallback != null) {
                    zipCallback.onZipFailed(msg);
                }
            }

            @Override
            public void onZipSuccess(String zipPath) {
                if (zipCallback != null) {
                    zipCallback.onZipSuccess(zipPath);
                }
                uploader.upload(zipPath, onLogUploadCallback, false);
            }
        });

        zipDovLogFile(new OnZipCallback() {
            @Override
            public void onZipFailed(String msg) {
                if (zipCallback != null) {
                    zipCallback.onZipFailed(msg);
                }
            }

            @Override
            public void onZipSuccess(String zipPath) {
                if (zipCallback != null) {
                    zipCallback.onZipSuccess(zipPath);
                }
                // The DOVLog archive is flagged as playback, which makes the uploader add
                // report_type=playback.
                uploader.upload(zipPath, onLogUploadCallback, true);
            }
        });
    }
}
