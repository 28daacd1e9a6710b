/*
 * Implements OfflineService for the router by forwarding work across the offline module. DataSet
 * handles stored records, DownloadManagerService and DownLoadService run downloads, DownloadHelper
 * migrates old cached courses, and GTDownloadDispatcher holds the downloader singleton. The task
 * methods fetch the manager from DownLoadService on every call. They do nothing, or return 0,
 * until that service has created one, so they depend on it having started. Each migration stage
 * runs only while its preference does not mark it done.
 */
package com.callaria.superclass.offline;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixtavan.gtdownloader.GTDownloadDispatcher;
import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.common.gtdownload.GTDownloadTracker;
import com.callaria.superclass.offline.business.DownLoadManager;
import com.callaria.superclass.offline.business.DownLoadService;
import com.callaria.superclass.offline.logic.GTDownloadServiceLifecycle;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.offline.utils.HubbleReporter;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;
import com.callaria.superclass.router.service.OfflineService;

import java.io.File;

@Route(path = "/offline/service")
public class OfflineServiceImpl implements OfflineService {

    @Override
    public void init(Context context) {
        MyLogger.d("OfflineServiceImpl","init");
    }

    @Override
    public void dataSetInit() {
        DataSet.init();
    }

    @Override
    public Object getDownloadByLectureId(String lectureId) {
        // Wraps the current user's rows for this lecture in a holder. An empty result still
        // produces a holder rather than null.
        return new DownloadInfoHolder(DataSet.getDownloadByLectureId(lectureId));
    }

    @Override
    public boolean deleteDownloadByLectureId(Context context, String lectureId) {
        return DataSet.deleteDownloadByLectureId(context, lectureId);
    }

    @Override
    public void stopDownloadService(Context context) {
        // Stops DownloadManagerService, the service that startDownloadService launches, not
        // DownLoadService.
        context.stopService(new Intent(context, DownloadManagerService.class));
    }

    @Override
    public void startDownloadService(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (context == null) {
            return;
        }
        //setClass避免隐式启动
        intent.setClass(context, DownloadManagerService.class);
        MyLogger.d("OfflineServiceImpl", "startDownloadManagerService");
        ServiceCompat.startService(context, intent);
    }

    @Override
    public void startMoveDownloadTask(Context context) {
        // The downloading stage runs while its success flag is unset. The downloaded stage also
        // requires the old download directory to be readable. Only the start reports pass a stage
        // constant to HubbleReporter.
        if(!CommonPrefHelper.getInstance(context).getDownloadingSuccessStatus()) {
            HubbleReporter.reportMoveOffline("缓存课程迁移下载中课程-开始", HubbleReporter.MOVE_OFFLINE_STAGE_DOWNLOADING_START);
            DownloadHelper.moveAllDownloadingInfo();
        } else {
            HubbleReporter.reportMoveOffline("缓存课程迁移下载中课程-已完成");
        }
        if(!CommonPrefHelper.getInstance(context).getMoveDownloadedSuccessStatus() && hasOldFilePermission()) {
            HubbleReporter.reportMoveOffline("缓存课程迁移已下载课程-开始", HubbleReporter.MOVE_OFFLINE_STAGE_DOWNLOADED_START);
            DownloadHelper.moveAllDownloadedInfo();
        } else {
            HubbleReporter.reportMoveOffline("缓存课程迁移已下载课程-已完成");
        }
    }

    @Override
    public void setSingletonInstance() {
        // Installs a dispatcher whose upload hook is GTDownloadTracker and whose lifecycle hook is
        // GTDownloadServiceLifecycle.
        GTDownloadDispatcher.Builder builder = new GTDownloadDispatcher.Builder();
        builder.upload(new GTDownloadTracker());
        builder.serviceLifecycle(new GTDownloadServiceLifecycle());
        GTDownloadDispatcher.setSingletonInstance(builder.build());
    }

    @Override
    public int addTask(String downloadUrl, String saveDir, String fileName) {
        // Returns 0 when DownLoadService has no manager yet, and otherwise the manager's own
        // result.
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        if (manager != null) {
            return manager.addTask(downloadUrl, saveDir, fileName);
        }
        return 0;
    }

    @Override
    public void startTask(String downloadUri) {
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        if (manager != null) {
            manager.startTask(downloadUri);
        }
    }

    @Override
    public void setSupportBreakpoint(boolean isSupport) {
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        if (manager != null) {
            manager.setSupportBreakpoint(isSupport);
        }
    }

    @Override
    public void changeUser(String userId) {
        DownLoadManager manager = DownLoadService.getDownLoadManager();
        if (manager != null) {
            manager.changeUser(userId);
        }
    }

    /**
     * Readable means canRead() succeeds on the old download path. Any exception while resolving
     * the path is tracked and counts as no permission.
     */
    public boolean hasOldFilePermission() {
        boolean hasPermission = false;
        try {
            File oldFile = null;
            oldFile = new File(FilePathManager.getDownloadPath());
            if (oldFile.canRead()) {
                hasPermission = true;
            }
        } catch (Exception e) {
            Tracker.w("迁移获取学习视频下载路径失败" + e).trackToBizTable();
        }
        return hasPermission;
    }
}
