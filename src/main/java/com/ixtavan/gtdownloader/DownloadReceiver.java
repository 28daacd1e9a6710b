package com.ixtavan.gtdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Wakes the download service when the retry alarm it scheduled fires
 * ("android.intent.action.DOWNLOAD_WAKEUP").
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"android.intent.action.DOWNLOAD_WAKEUP".equals(intent.getAction())) {
            return;
        }
        try {
            context.startService(new Intent(context, DownloadService.class));
        } catch (IllegalStateException e) {
            // the app is in the background (Android 8+): the next start of the app runs the pass
            Log.w("GTDownloadManager", "can not start the download service: " + e);
        }
    }
}
