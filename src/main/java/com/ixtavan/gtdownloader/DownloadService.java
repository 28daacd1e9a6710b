/*
 * Runs the download engine as a foreground service. Each start command or provider change sets a
 * pending flag and, if no worker is running, starts one background update thread. That thread
 * trims old finished rows and stray cache files once, then repeatedly reads every download row,
 * syncs the in-memory map keyed by row id, starts ready downloads, drops entries whose rows
 * vanished and refreshes notifications. When no new request arrived during a pass, the thread
 * exits, stops the service unless something still needs it, and schedules an alarm for the nearest
 * retry delay. The pending flag and the thread reference are guarded by the service's own monitor.
 */
package com.ixtavan.gtdownloader;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.callaria.superclass.base.compat.service.ServiceCompat;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Performs the background downloads requested by applications that use the
 * Downloads provider.
 */
public class DownloadService extends Service {
    /**
     * Created in onCreate only when still null, so a facade set before then is kept; it supplies
     * the clock, thread start and notification cancelling used throughout.
     */
    SystemFacade mSystemFacade;

    /*
     * Map containing all the current downloads, keyed by id.
     */
    private Map<Long, DownloadInfo> mDownloads = new ConcurrentHashMap<Long, DownloadInfo>();

    /*
     * A thread that updates the content provider when download progress is
     * updated. mUpdateThread not null if a thread is running. mUpdateThread
     * must be synchronized to access.
     */
    UpdateThread mUpdateThread;
    /*
     * Whether there are new download entries.
     */
    private boolean mPendingUpdate;
    /*
     * The ContentObserver that listens to download state changes.
     */
    private DownloadManagerContentObserver mObserver;
    /**
     * Built in onCreate and given the whole map after every pass to refresh notifications.
     */
    private DownloadNotification mNotifier;

    @Override
    public IBinder onBind(Intent i) {
        // Binding is refused; the service is driven only through start commands and the content
        // observer.
        throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any exception during setup is printed and swallowed, and the steps after the failing one
        // are skipped.
        try {
            GTDownloadDispatcher.getInstance().serviceLifecycle().onServiceCreate();
            if (GTConstants.LOGVV) {
                Log.v("GTDownloadManager", "Service onCreate");
            }
            // Enters the foreground before the update thread can begin any work.
            ServiceCompat.startForeground(this);
            if (mSystemFacade == null) {
                mSystemFacade = new RealSystemFacade(this);
            }
            // The observer is registered before the first pass, so a change made while that pass
            // runs sets the pending flag again and causes another pass.
            mObserver = new DownloadManagerContentObserver();
            getContentResolver().registerContentObserver(GTDownloads.ALL_DOWNLOADS_CONTENT_URI,
                    /* notifyDescendents */ true, mObserver);

            mNotifier = new DownloadNotification(this, mSystemFacade);
            // Clears all notifications before the first pass rebuilds them from the provider.
            mSystemFacade.cancelAllNotifications();

            updateFromProvider();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        GTDownloadDispatcher.getInstance().serviceLifecycle().onServiceDestroy();
        // Provider change callbacks are stopped before each running download thread is told to
        // stop.
        getContentResolver().unregisterContentObserver(mObserver);
        if (GTConstants.LOGVV) {
            Log.v("GTDownloadManager", "Service onDestroy");
        }
        controlThread();
        // Reports the shutdown with -1, the id used when no single download applies.
        GTDownloadDispatcher.getInstance().upload().onTrack(-1L, "Service onDestroy");
        super.onDestroy();
    }

    /**
     * Sets the stop flag on every download thread held by the map; it neither waits for the
     * threads nor removes entries. A null lookup is skipped because an entry can be removed
     * between reading its key and fetching it, which the concurrent map allows without failing the
     * iteration.
     */
    private void controlThread() {
        Iterator<Long> it = mDownloads.keySet().iterator();
        while (it.hasNext()) {
            Long key = it.next();
            DownloadInfo info = mDownloads.get(key);
            if (info == null) {
                continue;
            }
            DownloadThread downloadThread = info.getThread();
            if (downloadThread != null) {
                downloadThread.setStopThread(true);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GTDownloadDispatcher.getInstance().serviceLifecycle().onServiceStartCommand();
        // The superclass result is returned unchanged, so restart behaviour is the Service
        // default.
        int returnValue = super.onStartCommand(intent, flags, startId);
        if (GTConstants.LOGVV) {
            Log.v("GTDownloadManager", "Service onStart");
        }
        ServiceCompat.startForeground(this);
        // Each start command requests another full pass, even while the thread is already running.
        updateFromProvider();
        return returnValue;
    }

    /**
     * Requests an update pass over the provider, starting the update thread
     * if none is running.
     */
    private void updateFromProvider() {
        // Setting the flag and checking the thread under the same monitor the thread uses to exit
        // means a request cannot fall between the last pass and the thread clearing itself: either
        // the running thread sees the flag, or a new thread is started.
        synchronized (this) {
            mPendingUpdate = true;
            if (mUpdateThread == null) {
                mUpdateThread = new UpdateThread();
                mSystemFacade.startThread(mUpdateThread);
            }
        }
    }

    /**
     * Started only from updateFromProvider; one instance at a time, checked against mUpdateThread
     * at the start of every pass.
     */
    private class UpdateThread extends Thread {
        public UpdateThread() {
            super("Download Service");
        }

        @Override
        public void run() {
            // Runs at background priority so database and file work does not compete with the main
            // thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // Both cleanups run once per thread start, not on every pass.
            trimDatabase(); // 删除多余的条目
            removeSpuriousFiles(); //清理下载缓存的文件

            boolean keepService = false; //是否需要保持当前Service
            // earliest time at which some download needs another pass
            long wakeUp = Long.MAX_VALUE;
            // Each iteration is one pass; the loop ends only through the return taken when no
            // request is pending.
            for (; ; ) {
                synchronized (DownloadService.this) {
                    // Only the thread recorded in mUpdateThread may run passes; any other instance
                    // fails here.
                    if (mUpdateThread != this) {
                        throw new IllegalStateException(
                                "multiple UpdateThreads in DownloadService");
                    }
                    // No request arrived since the last pass began, so the worker retires.
                    // Clearing mUpdateThread under the lock lets the next updateFromProvider start
                    // a fresh thread. keepService and wakeUp still hold the results of the last
                    // completed pass.
                    if (!mPendingUpdate) {
                        mUpdateThread = null;
                        if (!keepService) {
                            stopSelf();
                        }
                        if (wakeUp != Long.MAX_VALUE) {
                            scheduleAlarm(wakeUp);
                        }

                        return;
                    }
                    // The flag is cleared before querying, so a change during this pass sets it
                    // again and triggers another pass.
                    mPendingUpdate = false;
                }

                // now is fixed per pass, so every download is judged against the same time.
                long now = mSystemFacade.currentTimeMillis();
                keepService = false;
                wakeUp = Long.MAX_VALUE;
                // Starts with every known id; ids seen in the cursor are removed, and whatever
                // remains belongs to rows that are gone.
                Set<Long> idsNoLongerInDatabase = new HashSet<Long>(
                        mDownloads.keySet());
                // 查询所有的下载内容
                Cursor cursor = getContentResolver().query(
                        GTDownloads.ALL_DOWNLOADS_CONTENT_URI, null, null, null, null);
                // With no cursor the pass ends early; the flag is already cleared, so the loop
                // exits unless another request came in meanwhile.
                if (cursor == null) {
                    continue;
                }

                try {
                    DownloadInfo.Reader reader = new DownloadInfo.Reader(getContentResolver(), cursor);
                    int idColumn = cursor
                            .getColumnIndexOrThrow("_id");

                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                            .moveToNext()) {
                        // 逐个更新下载map

                        // 检测数据库的id是否已经被映射到下载map里
                        long id = cursor.getLong(idColumn);

                        idsNoLongerInDatabase.remove(id);
                        // Known ids are refreshed in place; a new id gets an entry that may start
                        // at once.
                        DownloadInfo info = mDownloads.get(id);
                        if (info != null) {
                            updateDownload(reader, info, now);
                        } else {
                            info = insertDownload(reader, now);
                        }

                        // 有完成通知时保持Service
                        if (info.hasCompletionNotification()) {
                            keepService = true;
                        }

                        // 控制下载线程的启动
                        long next = info.nextAction(now);
                        // A nextAction of 0 keeps the service alive; a positive value is a delay,
                        // and the smallest becomes the alarm delay. Example: delays 30000 and 5000
                        // leave wakeUp at 5000. Negative values are ignored.
                        if (next == 0) {
                            keepService = true;
                        } else if (next > 0 && next < wakeUp) {
                            wakeUp = next;
                        }
                    }
                } finally {
                    // Closed in finally so an exception from the reader does not leave the cursor
                    // open.
                    cursor.close();
                }

                // Entries whose rows disappeared lose their file and notification and leave the
                // map.
                for (Long id : idsNoLongerInDatabase) {
                    deleteDownload(id);
                }

                for (Iterator<DownloadInfo> iterator = mDownloads.values().iterator(); iterator
                        .hasNext(); ) {
                    // Any entry marked deleted keeps the service alive after the thread exits.
                    if (iterator.next().mDeleted) {
                        keepService = true;
                        break;
                    }
                }

                // 更新通知
                mNotifier.updateNotification(mDownloads.values());

                // 删除数据库中已经被标记删除的非物理文件
                for (DownloadInfo info : mDownloads.values()) {
                    // Files of entries marked deleted are removed after notifications are
                    // refreshed; the entries stay in the map until their rows vanish from the
                    // provider.
                    if (info.mDeleted) {
                        Helpers.deleteFile(getContentResolver(), info.mId,
                                info.mFileName, info.mMimeType);
                    }
                }
            }
        }

        /**
         * wakeUp is treated as a delay in milliseconds and added to the current time; the alarm
         * wakes the device and sends a DOWNLOAD_WAKEUP broadcast to DownloadReceiver. Any failure
         * while setting it is printed and leaves no alarm.
         */
        private void scheduleAlarm(long wakeUp) {
            AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Without an alarm manager the error is logged and no retry is scheduled.
            if (alarms == null) {
                Log.e("GTDownloadManager", "couldn't get alarm manager");
                return;
            }
            if (GTConstants.LOGV) {
                Log.v("GTDownloadManager", "scheduling retry in " + wakeUp
                        + "ms");
            }
            try {
                Intent intent = new Intent("android.intent.action.DOWNLOAD_WAKEUP");
                intent.setClassName(getPackageName(),
                        DownloadReceiver.class.getName());
                alarms.set(AlarmManager.RTC_WAKEUP, mSystemFacade.currentTimeMillis()
                                + wakeUp,
                        PendingIntent.getBroadcast(DownloadService.this, 0,
                                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an entry from the cursor's current row and registers it under its id before trying to
     * start it, so the map already holds it when startIfReady runs.
     */
    private DownloadInfo insertDownload(
            DownloadInfo.Reader reader, long now) {
        DownloadInfo info = reader.newDownloadInfo(this, mSystemFacade);
        mDownloads.put(info.mId, info);
        if (GTConstants.LOGVV) {
            info.logVerboseInfo();
        }

        info.startIfReady(now);
        return info;
    }

    /**
     * Removes files that may have been left behind in the cache directory
     */
    private void removeSpuriousFiles() {
        // Only the top level of the download cache directory is scanned.
        File[] files = Environment.getDownloadCacheDirectory().listFiles();
        if (files == null) {
            // The cache folder doesn't appear to exist (this is likely the case
            // when running the simulator).
            return;
        }
        HashSet<String> fileSet = new HashSet<String>();
        for (int i = 0; i < files.length; i++) {
            // lost+found (exact case) and recovery (any case) are never deleted.
            if (files[i].getName().equals("lost+found")) {
                continue;
            }
            if (files[i].getName().equalsIgnoreCase(
                    "recovery")) {
                continue;
            }
            fileSet.add(files[i].getPath());
        }

        // Paths stored in _data by any download are kept, and every other cache file is deleted;
        // matching is by exact path string. Example: the cache holds a and b and the provider
        // lists a, so only b is removed.
        Cursor cursor = getContentResolver().query(
                GTDownloads.ALL_DOWNLOADS_CONTENT_URI,
                new String[]{"_data"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    fileSet.remove(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        Iterator<String> iterator = fileSet.iterator();
        while (iterator.hasNext()) {
            String filename = iterator.next();
            if (GTConstants.LOGV) {
                Log.v("GTDownloadManager", "deleting spurious file " + filename);
            }
            new File(filename).delete();
        }
    }

    /**
     * Drops old rows from the database to prevent it from growing too large
     */
    private void trimDatabase() {
        Cursor cursor = null;
        try {
            // Selects finished rows, oldest lastmod first. A SQLException is reported as a
            // database failure and leaves the cursor null.
            cursor = getContentResolver().query(
                    GTDownloads.ALL_DOWNLOADS_CONTENT_URI,
                    new String[]{"_id"},
                    "status >= '200'", null,
                    "lastmod");
        } catch (SQLException e) {
            GTDownloadDispatcher.getInstance().upload().
                    onResultReport(-1L, "", "", false, FailType.TYPE_DB.value(), e.toString());
        }

        if (cursor == null) {
            // This isn't good - if we can't do basic queries in our database,
            // nothing's gonna work
            Log.e("GTDownloadManager", "null cursor in trimDatabase");
            return;
        }
        // Keeps the newest 1000 rows. Example: 1005 rows give numDelete 5, so the first five (the
        // oldest) are deleted one by one; 1000 rows or fewer delete nothing.
        if (cursor.moveToFirst()) {
            int numDelete = cursor.getCount() - 1000;
            int columnId = cursor.getColumnIndexOrThrow("_id");
            while (numDelete > 0) {
                Uri downloadUri = ContentUris.withAppendedId(
                        GTDownloads.ALL_DOWNLOADS_CONTENT_URI,
                        cursor.getLong(columnId));
                getContentResolver().delete(downloadUri, null, null);
                if (!cursor.moveToNext()) {
                    break;
                }
                numDelete--;
            }
        }
        cursor.close();
    }

    private class DownloadManagerContentObserver extends ContentObserver {

        public DownloadManagerContentObserver() {
            // The Handler binds to the looper of the thread that creates it, here onCreate's main
            // thread, so onChange runs there.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            if (GTConstants.LOGVV) {
                Log.v("GTDownloadManager", "Service ContentObserver received notification");
            }
            // Every provider change, including ones this service makes itself, requests a pass.
            updateFromProvider();
        }
    }

    /**
     * Refreshes an existing entry from the current row, comparing old and new values to decide
     * whether to cancel its notification, then tries to start it.
     */
    private void updateDownload(DownloadInfo.Reader reader, DownloadInfo info,
                                long now) {
        int oldVisibility = info.mVisibility;
        int oldStatus = info.mStatus;

        reader.updateFromDatabase(info);

        // A completed download whose visibility leaves 1, or a status that has just become
        // completed, has its shown notification cancelled.
        boolean lostVisibility =
                oldVisibility == 1
                        && info.mVisibility != 1
                        && GTDownloads
                        .isStatusCompleted(info.mStatus);
        boolean justCompleted = !GTDownloads.isStatusCompleted(oldStatus)
                && GTDownloads.isStatusCompleted(info.mStatus);
        if (lostVisibility || justCompleted) {
            mSystemFacade.cancelNotification(info.mId);
        }
        info.startIfReady(now);
    }

    /**
     * Called only for ids that were in the map but had no row in this pass. A status of 192 is
     * changed to 490 on the entry, the file is deleted when destination is non-zero and a name is
     * set, then the notification is cancelled and the entry removed.
     */
    private void deleteDownload(long id) {
        DownloadInfo info = mDownloads.get(id);
        if (info.mStatus == 192) {
            info.mStatus = 490;
        }
        if (info.mDestination != 0 && info.mFileName != null) {
            new File(info.mFileName).delete();
        }
        mSystemFacade.cancelNotification(info.mId);
        mDownloads.remove(info.mId);
    }
}
