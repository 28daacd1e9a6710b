/*
 * Event carrying a download's status and, optionally, its progress, file path and event key.
 * Instances are made only through the build overloads; each sets some fields, and the fields it
 * does not set keep their Java defaults.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class DownloadEvent extends BaseEvent {

    private String filePath;
    private int progress;
    private int status;

    /**
     * Leaves progress at 0 and filePath null, so receivers of this form must not rely on either.
     */
    public static DownloadEvent build(String eventKey, int status) {
        DownloadEvent event = new DownloadEvent();
        event.eventKey = eventKey;
        event.status = status;
        return event;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Sets only the status; eventKey keeps its inherited default, progress stays 0 and filePath
     * stays null.
     */
    public static DownloadEvent build(int status) {
        DownloadEvent event = new DownloadEvent();
        event.status = status;
        return event;
    }

    /**
     * The only form that fills every field.
     */
    public static DownloadEvent build(String eventKey, int status, int progress, String filePath) {
        DownloadEvent event = new DownloadEvent();
        event.eventKey = eventKey;
        event.status = status;
        event.progress = progress;
        event.filePath = filePath;
        return event;
    }
}
