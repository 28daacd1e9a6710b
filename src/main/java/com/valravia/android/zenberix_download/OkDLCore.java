package com.valravia.android.zenberix_download;

import com.valravia.android.zenberix_download.download.DownloadTask;
import com.valravia.android.zenberix_download.download.Progress;
import com.valravia.android.zenberix_download.model.SessionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The process-wide register of download tasks, by task key.
 */
public class OkDLCore {
    private static volatile OkDLCore instance;

    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();

    private OkDLCore() {
    }

    public static OkDLCore getInstance() {
        if (instance == null) {
            synchronized (OkDLCore.class) {
                if (instance == null) {
                    instance = new OkDLCore();
                }
            }
        }
        return instance;
    }

    /**
     * The task under key, or null when there is none.
     */
    public synchronized DownloadTask getTask(String key) {
        return tasks.get(key);
    }

    /**
     * Registers a task under its progress's key (replacing one of the same key) and returns it.
     */
    public synchronized DownloadTask addTask(Progress progress) {
        DownloadTask task = new DownloadTask(progress);
        tasks.put(progress.taskKey, task);
        return task;
    }

    public synchronized DownloadTask removeTask(String key) {
        return tasks.remove(key);
    }

    public synchronized List<DownloadTask> getAllTasks() {
        return new ArrayList<>(tasks.values());
    }

    /**
     * Pauses every task of the register.
     */
    public void pauseAll() {
        for (DownloadTask task : getAllTasks()) {
            task.pause();
        }
    }

    /**
     * Bytes on disk of the sessions of the tasks with this tag (an empty tag counts every task).
     */
    public long getCacheSize(String tag) {
        long size = 0;
        for (DownloadTask task : getAllTasks()) {
            Progress progress = task.getProgress();
            if (tag != null && !tag.isEmpty() && !tag.equals(progress.tag)) {
                continue;
            }
            if (progress.sessionInfos == null) {
                continue;
            }
            for (SessionInfo info : progress.sessionInfos) {
                if (info.fileFolder == null) {
                    continue;
                }
                size += sizeOf(new File(info.fileFolder, (info.tag == null ? "" : info.tag) + info.sessionId));
            }
        }
        return size;
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
