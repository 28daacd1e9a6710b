/*
 * Collects timing and count statistics for bulk download actions and for how long downloads stay
 * alive while the app is in the background. Each record method stores a start time from
 * SystemClock.uptimeMillis and resets its counters. The matching report method sends the elapsed
 * time and counts, then clears the state. A start time of 0 means nothing is being recorded, and
 * the report methods skip in that case. All events pass through sendStatistics, which sends only
 * when the statistics switch is on. One shared instance is used, and its fields are plain and
 * unsynchronized.
 */
package com.callaria.superclass.offline.logic.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtavan.gtdownloader.GTDownloadDispatcher;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.download.util.DownloadRockHelperKt;
import com.callaria.superclass.offline.logic.status.RecordDownloadStatus;

import java.util.HashMap;

public class DownloadStatisticsManager {

    private long handleAllStartTime = 0;
    private int handleAllCount = 0;

    private long downloadingAllStartTime = 0;
    private int downloadingAllCount = 0;

    private long deleteMultipleStartTime = 0;
    private RecordDownloadStatus deleteMultipleStatus = RecordDownloadStatus.RECORD_INIT;
    private boolean deleteMultipleSuccess = false;

    private long backgroundAliveStartTime = 0;
    private boolean inBackground = false;


    /**
     * The holder idiom creates the instance lazily on first getInstance call, with thread-safe
     * initialization from class loading.
     */
    private static class SingletonHolder {
        private static final DownloadStatisticsManager instance = new DownloadStatisticsManager();
    }

    private DownloadStatisticsManager() {

    }

    public static DownloadStatisticsManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Overwrites the count rather than adding to it, unlike addHandleAllCount.
     */
    public void setHandleDownloadingAllCount(int handleDownloadingAllCount) {
        this.downloadingAllCount = handleDownloadingAllCount;
    }

    public void addHandleAllCount() {
        ++handleAllCount;
    }

    public void recordStartAllDownload() {
        handleAllStartTime = SystemClock.uptimeMillis();
        handleAllCount = 0;
    }

    /**
     * The count is zeroed here, so setHandleDownloadingAllCount must be called before
     * reportHandleDownloadingAll, which sends nothing while the count is 0.
     */
    public void recordDownloadingAll() {
        downloadingAllCount = 0;
        downloadingAllStartTime = SystemClock.uptimeMillis();
    }

    public void recordDeleteMultiple() {
        deleteMultipleStartTime = SystemClock.uptimeMillis();
        deleteMultipleStatus = RecordDownloadStatus.RECORD_INIT;
        deleteMultipleSuccess = false;
        // The starting status, which is always init at this point, is sent right away as a
        // separate event.
        reportRecordDeleteMultiple();
    }

    /**
     * 上报批量删除开始时的状态
     */
    private void reportRecordDeleteMultiple() {
        HashMap<String, String> map = new HashMap<>();
        map.put("statisticsType", "recordDeleteMultiple");
        map.put("deleteMultiple", deleteMultipleStatus.value());
        sendStatistics(map);
    }

    public void onAppEnterForeground() {
        inBackground = false;
        backgroundAliveStartTime = 0;
    }

    public void onAppEnterBackground() {
        inBackground = true;
        // The timer starts only if the downloader has a live thread; otherwise it stays 0 and
        // reportBackgroundAliveTime sends nothing.
        boolean alive = GTDownloadDispatcher.getInstance().serviceLifecycle().hasThreadAlive();
        if (alive) {
            backgroundAliveStartTime = SystemClock.uptimeMillis();
        }
    }

    public void onServiceDestroy() {
        reportBackgroundAliveTime();
    }

    public void onServiceStartCommand() {
        // A service start while in the foreground clears any background timer, so a later destroy
        // reports nothing.
        if (!inBackground) {
            backgroundAliveStartTime = 0;
        }
    }

    public void onServiceCreate() {
        if (!inBackground) {
            backgroundAliveStartTime = 0;
        }
    }

    public void reportDeleteMultiple(int count) {
        // Skips if recordDeleteMultiple was not called since the last report.
        if (deleteMultipleStartTime == 0) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("statisticsType", "reportDeleteMultiple");
        // Any failure status adds deleteStatus to this event and also sends a separate failure
        // event.
        if (deleteMultipleStatus != RecordDownloadStatus.RECORD_INIT) {
            map.put("deleteStatus", deleteMultipleStatus.value());
            reportDeleteMultipleFail();
        }
        map.put("deleteSuccess", String.valueOf(deleteMultipleSuccess));
        map.put("count", String.valueOf(count));
        sendStatistics(map);
        // The state is reset so the next batch delete starts clean.
        deleteMultipleStartTime = 0;
        deleteMultipleStatus = RecordDownloadStatus.RECORD_INIT;
        deleteMultipleSuccess = false;
    }

    public void reportDeleteMultipleFail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("statisticsType", "recordDeleteMultiple");
        map.put("deleteMultipleStatus", deleteMultipleStatus.value());
        sendStatistics(map);
    }

    public void reportDeleteMultipleStatus(RecordDownloadStatus status) {
        if (status == null) return;
        // DB and file failures merge: a DB failure after a file failure, or the reverse, becomes
        // RECORD_DB_FILE_FAIL. Success only sets the flag and leaves the status unchanged.
        // RECORD_FAIL and RECORD_INIT change nothing.
        if (status == RecordDownloadStatus.RECORD_DB_FAIL) {
            if (deleteMultipleStatus == RecordDownloadStatus.RECORD_FILE_FAIL) {
                deleteMultipleStatus = RecordDownloadStatus.RECORD_DB_FILE_FAIL;
            } else {
                deleteMultipleStatus = status;
            }
        } else if (status == RecordDownloadStatus.RECORD_FILE_FAIL) {
            if (deleteMultipleStatus == RecordDownloadStatus.RECORD_DB_FAIL) {
                deleteMultipleStatus = RecordDownloadStatus.RECORD_DB_FILE_FAIL;
            } else {
                deleteMultipleStatus = status;
            }
        } else if (status == RecordDownloadStatus.RECORD_SUCCESS) {
            deleteMultipleSuccess = true;
        }
    }

    public void reportStartAllDownload() {
        if (handleAllStartTime != 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("statisticsType", "reportStartAllDownload");
            map.put("handleAllCount", String.valueOf(handleAllCount));
            // Elapsed time since recordStartAllDownload: starting at uptime 10000 and reporting at
            // 12500 sends "2500".
            map.put("handleTime", String.valueOf(SystemClock.uptimeMillis() - handleAllStartTime));
            sendStatistics(map);
            handleAllStartTime = 0;
        }
    }

    public void reportHandleDownloadingAll(boolean operateDownload) {
        if (downloadingAllStartTime != 0 && downloadingAllCount != 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("statisticsType", "reportHandleDownloadingAll");
            map.put("handleDownloadingAllCount", String.valueOf(downloadingAllCount));
            // "0" when operateDownload is true, "1" when it is false.
            map.put("isStopAll", operateDownload ? "0" : "1");
            map.put("handleDownloadingAllTime", String.valueOf(SystemClock.uptimeMillis() - downloadingAllStartTime));
            sendStatistics(map);
            downloadingAllStartTime = 0;
            downloadingAllCount = 0;
        }
    }

    public void reportBackgroundAliveTime() {
        // Reports only while the app is in the background, a timer is running, and downloader
        // threads are still alive. The start time is not cleared here; it is cleared by
        // onAppEnterForeground, or by a service start or create while in the foreground.
        if (backgroundAliveStartTime == 0) return;
        if (!inBackground) return;
        boolean alive = GTDownloadDispatcher.getInstance().serviceLifecycle().hasThreadAlive();
        if (alive) {
            HashMap<String, String> map = new HashMap<>();
            map.put("statisticsType", "reportBackgroundAliveTime");
            map.put("backgroundAliveTime", String.valueOf(SystemClock.uptimeMillis() - backgroundAliveStartTime));
            sendStatistics(map);
        }
    }

    /**
     * Static and stateless: sends a single file-check event immediately.
     */
    public static void reportCheckFile(RecordDownloadStatus status, String msg) {
        if (status == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("statisticsType", "reportCheckFile");
        map.put("checkFile", status.value());
        // A null or empty message is sent as "".
        map.put("message", TextUtils.isEmpty(msg) ? "" : msg);
        sendStatistics(map);
    }

    public static void reportStartDownload(RecordDownloadStatus status) {
        if (status == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("statisticsType", "reportStartDownload");
        map.put("downloadStatus", status.value());
        sendStatistics(map);
    }

    private static void sendStatistics(HashMap<String, String> map) {
        // Nothing is sent when the download-statistics switch is off, so all events on this path
        // are dropped.
        if (DownloadRockHelperKt.reportDownloadStatistics()) {
            HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "9002461624494080", map);
        }
    }

}
