package com.callaria.superclass.offline.business;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.storage.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads single files (a lesson's playback package) into FileHelper.getFileDefaultPath(), one
 * task list per user. A file is written under "<name>.part" and renamed to its name when complete,
 * so an existing file under the name is a finished download. With breakpoint support a stopped
 * download resumes from its part file (a Range request).
 */
public class DownLoadManager {

    private static final String TAG = "DownLoadManager";
    private static final String PART = ".part";

    /** addTask: the file is already downloaded. */
    public static final int FILE_EXISTS = -1;
    /** addTask: a task with this id is already in the user's list (start it with startTask). */
    public static final int TASK_EXISTS = 0;
    /** addTask: the task was added and started. */
    public static final int TASK_ADDED = 1;

    private final Map<String, LinkedHashMap<String, TaskInfo>> userTasks = new HashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final OkHttpClient client = new OkHttpClient();
    private final Set<TaskInfo> workers = Collections.newSetFromMap(new IdentityHashMap<TaskInfo, Boolean>());
    private String userId = "";
    private volatile boolean supportBreakpoint;

    private synchronized LinkedHashMap<String, TaskInfo> tasks() {
        LinkedHashMap<String, TaskInfo> tasks = userTasks.get(userId);
        if (tasks == null) {
            tasks = new LinkedHashMap<>();
            userTasks.put(userId, tasks);
        }
        return tasks;
    }

    /**
     * Adds the download of url, saved as fileName, under taskId to the current user's list and
     * starts it. Returns FILE_EXISTS, TASK_EXISTS or TASK_ADDED.
     */
    public synchronized int addTask(String taskId, String url, String fileName) {
        File file = new File(FileHelper.getFileDefaultPath(), fileName);
        if (file.isFile()) {
            return FILE_EXISTS;
        }
        if (tasks().containsKey(taskId)) {
            return TASK_EXISTS;
        }
        TaskInfo task = new TaskInfo();
        task.setTaskID(taskId);
        task.setUrl(url);
        task.setFileName(fileName);
        tasks().put(taskId, task);
        run(task);
        return TASK_ADDED;
    }

    /** Starts (or resumes) the current user's task taskId; a running or unknown one is left. */
    public synchronized void startTask(String taskId) {
        TaskInfo task = tasks().get(taskId);
        if (task != null) {
            run(task);
        }
    }

    /** Starts every task of the current user that is not running. */
    public synchronized void startAllTask() {
        for (TaskInfo task : new ArrayList<>(tasks().values())) {
            run(task);
        }
    }

    /** Stops every running task of the current user (their part files stay for a resume). */
    public synchronized void pauseAllTask() {
        for (TaskInfo task : tasks().values()) {
            task.setOnDownloading(false);
        }
    }

    public void setSupportBreakpoint(boolean isSupport) {
        supportBreakpoint = isSupport;
    }

    /** Switches to userId's task list; the previous user's running tasks stop. */
    public synchronized void changeUser(String userId) {
        String id = userId == null ? "" : userId;
        if (id.equals(this.userId)) {
            return;
        }
        pauseAllTask();
        this.userId = id;
    }

    private void run(final TaskInfo task) {
        if (task.isOnDownloading()) {
            return;
        }
        task.setOnDownloading(true);
        if (!workers.add(task)) {
            return;
        }
        final String owner = userId;
        executor.execute(() -> download(owner, task));
    }

    private void download(String owner, TaskInfo task) {
        File dir = FileHelper.newDirFile(new File(FileHelper.getFileDefaultPath()));
        File part = new File(dir, task.getFileName() + PART);
        long done = supportBreakpoint && part.isFile() ? part.length() : 0;
        boolean complete = false;
        boolean paused = false;
        try {
            Request.Builder request = new Request.Builder().url(task.getUrl());
            if (done > 0) {
                request.header("Range", "bytes=" + done + "-");
            }
            try (Response response = client.newCall(request.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                boolean append = done > 0 && response.code() == 206;
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(part, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (!task.isOnDownloading()) {
                            paused = true;
                            return;
                        }
                        out.write(buffer, 0, n);
                    }
                }
            }
            if (!part.renameTo(new File(dir, task.getFileName()))) {
                throw new IOException("cannot rename " + part);
            }
            complete = true;
        } catch (IOException | IllegalArgumentException e) {
            MyLogger.w(TAG, "download " + task.getTaskID() + " failed: " + e);
        } finally {
            synchronized (this) {
                if (paused && task.isOnDownloading()) {
                    executor.execute(() -> download(owner, task));
                } else {
                    task.setOnDownloading(false);
                    workers.remove(task);
                    if (complete) {
                        LinkedHashMap<String, TaskInfo> tasks = userTasks.get(owner);
                        if (tasks != null) {
                            tasks.remove(task.getTaskID());
                        }
                    }
                }
            }
        }
    }
}
