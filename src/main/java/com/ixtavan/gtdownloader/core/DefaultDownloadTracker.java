package com.ixtavan.gtdownloader.core;

import com.ixtavan.gtdownloader.DownloadTracker;
import com.ixtavan.gtdownloader.utils.GTDownloadLog;

/**
 * The tracker a dispatcher uses when the app set none: it writes the records to the module's log.
 */
public class DefaultDownloadTracker implements DownloadTracker {
    private static final String TAG = "GTDownloadTracker";

    @Override
    public void onTrack(long downloadId, String msg) {
        GTDownloadLog.d(TAG, "[" + downloadId + "] " + msg);
    }

    @Override
    public void onResultReport(long downloadId, String targetId, String envType, boolean codeDynamicSo, String failType, String cause) {
        GTDownloadLog.w(TAG, "[" + downloadId + "] target=" + targetId + " env=" + envType + " dynamicSo=" + codeDynamicSo
                + " failType=" + failType + " cause=" + cause);
    }
}
