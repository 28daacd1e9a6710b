/*
 * Appends timestamped text lines to a file named dov.log under a chosen directory. The path-taking
 * constructor and setPath both run checkFile, openFile and writeBaseInfo in that order. That
 * sequence creates the directory or drops an oversized old log, then creates the file, then writes
 * three header lines. The shared instance from getInstance has no path, so its writeLog does
 * nothing until setPath is called.
 */
package com.ixtavan.dov.media.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackLog {
    private String mPath;
    private String mFileName;
    private File mFile;

    private static final TrackLog mInstance = new TrackLog();

    public TrackLog(String path) {
        mPath = path;
        mFileName = "dov.log";
        checkFile();
        openFile();
        writeBaseInfo();
    }

    private TrackLog() {
        mFileName = "dov.log";
    }

    private void checkFile() {
        String path = mPath + "/" + mFileName;
        File pathFile = new File(mPath);
        if (!pathFile.exists()) {
            // mkdir creates only the last directory level.
            pathFile.mkdir();
        } else {
            File logFile = new File(path);
            // 10 * 1024 * 1024 is 10485760 bytes; a larger old log is deleted so that openFile
            // starts a fresh one.
            if (logFile.exists() && logFile.length() > 10 * 1024 * 1024) {
                logFile.delete();
            }
        }
    }

    private Boolean checkFreeSpace() {
        if (mFile == null || !mFile.exists()) {
            return false;
        }

        mFile.getFreeSpace();
        // Writing stops while the file's partition has under 1048576 bytes free, or when the file
        // no longer exists.
        if (mFile.getFreeSpace() < 1024 * 1024) {
            return false;
        }
        return true;
    }

    public static TrackLog getInstance() {
        return mInstance;
    }

    private void openFile() {
        // Once mFile is set it is kept, so a later setPath with another directory still writes to
        // the first file.
        if (mFile != null || mPath == null) {
            return;
        }

        mFile = new File(mPath + "/" + mFileName);
        try {
            if (!mFile.exists()) {
                mFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void setFileName() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        mFileName = "player_" + simpleDateFormat.format(date) + ".log";
    }

    private void writeBaseInfo() {
        writeLog("version name: 1.4.7");
        writeLog("version code: 14007");
        writeLog("create time: " + System.currentTimeMillis());
    }

    public void setPath(String path) {
        mPath = path;
        checkFile();
        openFile();
        writeBaseInfo();
    }

    public void writeLog(String log) {
        if (mFile == null || log == null) {
            return;
        }
        if (!checkFreeSpace()) {
            return;
        }
        // The file is reopened in append mode for each line and closed by try-with-resources. On
        // an IOException the stack trace is printed and the line is lost.
        try (Writer fileWritter = new FileWriter(mFile, true)) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String time = simpleDateFormat.format(date);
            fileWritter.write(time + " " + log + "\n");
            fileWritter.flush();
            fileWritter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
