package com.callaria.superclass.offline.business;

/**
 * One file download of DownLoadManager: its id (the key callers start it by), the file name it is
 * saved under in the default download folder, its URL and whether it is running.
 */
public class TaskInfo {

    private String taskID;
    private String fileName;
    private String url;
    private boolean onDownloading;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isOnDownloading() {
        return onDownloading;
    }

    public void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }
}
