/*
 * Runs on the main thread after each successful course deletion posted by DeleteCoursesTask. Only
 * the report for the last list position leaves edit mode, shows the success toast when asked and
 * records success; every report may restart the download service.
 */
package com.callaria.superclass.offline.fragment;

import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;
import com.callaria.superclass.offline.logic.status.RecordDownloadStatus;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.List;

/**
 * 报告删除结果
 * */
class DeleteResultReporter implements Runnable {

    final DeleteCoursesTask task;
    final boolean isLast;
    final List downloadInfos;
    DeleteResultReporter(DeleteCoursesTask task, boolean isLast/* 是否最后一次删除操作 */, List downloadInfos) {
        this.task = task;
        this.isLast = isLast;
        this.downloadInfos = downloadInfos;
    }

    @Override
    public void run() {
        // Flipping edit mode here lets the rebuild posted right after this reporter run; rebuilds
        // posted for earlier courses were skipped while still in edit mode.
        if (isLast) {
            CourseDownloadedFragment.toggleOperateStatus(task.fragment);
            if (task.showResult) {
                task.fragment.showToast(R.string.download_delete_success_tip, ToastManager.TOAST_TYPE.DONE);
            }
            DownloadStatisticsManager.getInstance().reportDeleteMultipleStatus(RecordDownloadStatus.RECORD_SUCCESS);
        }
        // When the deleted entries report status 2, the download service is started with 1003 and
        // then 1002, matching deleteVideoById.
        if (DownloadHelper.getDownloadsStatus(this.downloadInfos) == 2) {
            DownloadManagerService.startDownloadService(task.fragment.getContext(), 1003);
            DownloadManagerService.startDownloadService(task.fragment.getContext(), 1002);
        }
    }
}
