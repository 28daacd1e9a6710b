package com.callaria.superclass.offline.business;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the app's DownLoadManager while it runs (OfflineProvider starts it in the main process);
 * getDownLoadManager() is null before it is created and after it is destroyed.
 */
public class DownLoadService extends Service {

    private static DownLoadManager downLoadManager;

    public static DownLoadManager getDownLoadManager() {
        return downLoadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (downLoadManager != null) {
            downLoadManager.pauseAllTask();
            downLoadManager = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
