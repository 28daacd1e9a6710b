package com.zenberix.wzzbvideoplayer.cache;

import com.valravia.android.zenberix_download.OkDLCore;
import com.valravia.android.zenberix_download.download.DownloadTask;
import com.zenberix.wzzbvideoplayer.listeners.OnCacheProgressChangeListener;

/**
 * One look at how far the download of a playback (its task key) has come, handed to the listener
 * in percent. Run it again to look again.
 */
public class CacheProgressTask implements Runnable {
    private final String taskKey;
    private final OnCacheProgressChangeListener listener;

    public CacheProgressTask(String taskKey, OnCacheProgressChangeListener listener) {
        this.taskKey = taskKey;
        this.listener = listener;
    }

    @Override
    public void run() {
        DownloadTask task = OkDLCore.getInstance().getTask(taskKey);
        if (task == null || listener == null) {
            return;
        }
        listener.onCacheProgressChange((int) (task.getProgress().getFraction() * 100));
    }
}
