/*
 * Reports the app's cache, data and code sizes in bytes to a listener. It first asks
 * StorageStatsManager for this uid, and if that throws, it measures the files on disk instead. Any
 * size that can't be read stays -1.
 */
package com.valravia.hubble.sdk.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.File;

/**
 * Measures the app's cache, data and code sizes (bytes); -1 each when it can't.
 */
public class AppSizeUtils {

    public interface OnBackListener {
        void backData(long cacheSize, long dataSize, long codeSize);
    }

    private OnBackListener listener;

    /**
     * Builds a new object on each call, so each instance has its own listener.
     */
    public static AppSizeUtils getInstance() {
        return new AppSizeUtils();
    }

    /**
     * Set the listener before init, because init reports only once.
     */
    public AppSizeUtils setDataListener(OnBackListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Runs on the calling thread and calls the listener exactly once, even when both methods fail.
     */
    public void init(Context context) {
        long cache = -1, data = -1, code = -1;
        // Catching Throwable means errors as well as exceptions, such as a missing system class,
        // lead to the fallback.
        try {
            StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageStats stats = ssm.queryStatsForUid(StorageManager.UUID_DEFAULT, Process.myUid());
            cache = stats.getCacheBytes();
            data = stats.getDataBytes();
            code = stats.getAppBytes();
        } catch (Throwable e) {
            // In the fallback, a size read before a failure is kept. For example, if getDataDir
            // throws, cache holds its sum while data and code stay -1.
            try {
                cache = dirSize(context.getCacheDir());
                data = dirSize(context.getDataDir());
                code = new File(context.getApplicationInfo().sourceDir).length();
            } catch (Throwable ignored) {
            }
        }
        // With no listener set, the measured sizes are discarded.
        if (listener != null) {
            listener.backData(cache, data, code);
        }
    }

    /**
     * Sums file lengths recursively. A missing directory counts as 0, and so does one whose
     * listing returns null.
     */
    private static long dirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        // For example, files of 10 and 20 bytes plus a subfolder holding 5 bytes give 35.
        if (files != null) {
            for (File f : files) {
                size += dirSize(f);
            }
        }
        return size;
    }
}
