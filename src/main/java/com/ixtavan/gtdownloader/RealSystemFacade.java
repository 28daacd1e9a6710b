package com.ixtavan.gtdownloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The system itself: the wall clock, plain threads and the NotificationManager (a download's
 * notification has the download's id).
 */
class RealSystemFacade implements SystemFacade {
    private final NotificationManager mNotificationManager;

    RealSystemFacade(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public void startThread(Thread thread) {
        thread.start();
    }

    @Override
    public void postNotification(long id, Notification notification) {
        mNotificationManager.notify((int) id, notification);
    }

    @Override
    public void cancelNotification(long id) {
        mNotificationManager.cancel((int) id);
    }

    @Override
    public void cancelAllNotifications() {
        mNotificationManager.cancelAll();
    }
}
