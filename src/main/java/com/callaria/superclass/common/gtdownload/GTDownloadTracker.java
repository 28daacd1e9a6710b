/*
 * Passes the downloader's tracking callbacks on to the app's analytics and logging. Each result
 * report becomes one Hubble event whose values are all strings. Each trace message goes to the
 * Tracker log under the tag "GTDownloadTracker".
 */
package com.callaria.superclass.common.gtdownload;

import android.text.TextUtils;

import com.ixtavan.gtdownloader.DownloadTracker;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;

import java.util.HashMap;

public class GTDownloadTracker implements DownloadTracker {


    @Override
    public void onResultReport(long duration, String downloadSource, String downUrl, boolean finished, String type, String reason) {
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("downloadId", String.valueOf(duration));
        // Null or empty strings are stored as "", so every key is always present in the event map.
        eventParams.put("downloadSource", TextUtils.isEmpty(downloadSource) ? "" : downloadSource);
        // finished true is sent as "1" and false as "0".
        eventParams.put("resultStatus", finished ? "1" : "0");
        eventParams.put("reason", TextUtils.isEmpty(reason) ? "" : reason);
        eventParams.put("downloadUrl", TextUtils.isEmpty(downUrl) ? "" : downUrl);
        eventParams.put("type", TextUtils.isEmpty(type) ? "" : type);
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "8055477839489024", eventParams);
    }

    @Override
    public void onTrack(long date, String msg) {
        // The message is logged as date, a colon, then msg; for example, date 5 and msg "start"
        // give "5:start".
        Tracker.d("GTDownloadTracker", date + ":" + msg).track();
    }
}
