package com.ixtavan.gtdownloader;

import android.app.Notification;

/**
 * What the download service asks of the system (time, threads, notifications), behind one
 * interface so that it can be replaced.
 */
interface SystemFacade {

    long currentTimeMillis();

    void startThread(Thread thread);

    /**
     * Shows (or replaces) the notification of the download with this id.
     */
    void postNotification(long id, Notification notification);

    void cancelNotification(long id);

    void cancelAllNotifications();
}
