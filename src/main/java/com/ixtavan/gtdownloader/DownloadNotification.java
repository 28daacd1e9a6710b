/*
 * Posts one notification for each download row that is visible (mVisibility 1) and not deleted,
 * passing the download id to SystemFacade as the notification's key. A running download gets an
 * ongoing progress notification. A completed one shown in the UI gets a dismissible notice saying
 * it finished or failed. Rows in any other state are skipped, and nothing is posted or cancelled
 * for them.
 */
package com.ixtavan.gtdownloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Collection;

/**
 * The notifications of the downloads shown in the downloads UI: a progress one while a download
 * runs, then one saying it finished or failed.
 */
class DownloadNotification {
    static final String CHANNEL_ID = "gt_download";

    private final Context mContext;
    private final SystemFacade mSystemFacade;

    DownloadNotification(Context context, SystemFacade systemFacade) {
        mContext = context;
        mSystemFacade = systemFacade;
        // Notification channels exist only from Android O on, and the channel must exist before a
        // builder posts to CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    void updateNotification(Collection<DownloadInfo> downloads) {
        for (DownloadInfo info : downloads) {
            if (info.mVisibility != 1 || info.mDeleted) {
                continue;
            }
            String title = info.mTitle == null ? "" : info.mTitle;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID).setContentTitle(title);
            if (info.mStatus == GTDownloads.STATUS_RUNNING) {
                // With an unknown size (total -1 or 0), max is 0, so the bar is indeterminate and
                // the text reads as downloading.
                int max = info.mTotalBytes > 0 ? 100 : 0;
                // The multiplication happens in long before the division. For example, 30 MB of
                // 120 MB gives 25 rather than truncating to 0.
                int progress = info.mTotalBytes > 0 ? (int) (info.mCurrentBytes * 100 / info.mTotalBytes) : 0;
                builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true)
                        .setProgress(max, progress, max == 0)
                        .setContentText(max == 0 ? "下载中" : progress + "%");
            } else if (info.hasCompletionNotification()) {
                // hasCompletionNotification also covers errors, so this only decides the text: a
                // success status reads as finished and any other completed status reads as failed.
                boolean success = GTDownloads.isStatusSuccess(info.mStatus);
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true)
                        .setContentText(success ? "下载完成" : "下载失败");
            } else {
                continue;
            }
            mSystemFacade.postNotification(info.mId, builder.build());
        }
    }
}
