/*
 * Runs on the activity's main-thread handler once a batch delete ends, and reports the outcome
 * held by a DeleteLecturesTask. It dismisses the progress dialog and can show a success or failure
 * toast. It sends a status and then the lecture count to DownloadStatisticsManager, and on success
 * it may restart the download service.
 */
package com.callaria.superclass.offline.activity;

import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;
import com.callaria.superclass.offline.logic.status.RecordDownloadStatus;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;

class DeleteLecturesResultTask implements Runnable {
    final boolean success;
    /**
     * Number of lecture ids that were requested, including any whose delete failed.
     */
    final int count;
    final DeleteLecturesTask task;

    DeleteLecturesResultTask(DeleteLecturesTask task, boolean success, int count) {
        this.task = task;
        this.success = success;
        this.count = count;
    }

    @Override
    public void run() {
        // The dialog shown when the batch started stays up until this runs, so both paths dismiss
        // it first.
        DialogManager.getInstance(task.activity).dismissDialog();
        if (!success) {
            if (task.showToast) {
                task.activity.showToast(R.string.download_delete_failed_tip, ToastManager.TOAST_TYPE.ERROR);
            }
            DownloadStatisticsManager.getInstance().reportDeleteMultipleStatus(RecordDownloadStatus.RECORD_DB_FAIL);
            DownloadStatisticsManager.getInstance().reportDeleteMultiple(count);
        } else {
            if (task.showToast) {
                task.activity.showToast(R.string.download_delete_success_tip, ToastManager.TOAST_TYPE.DONE);
            }
            DownloadStatisticsManager.getInstance().reportDeleteMultipleStatus(RecordDownloadStatus.RECORD_SUCCESS);

            // deletedInfos was filled by the task before it posted this runnable. When the
            // combined status of those rows is 2, the service is started with 1003 and then with
            // 1002.
            if (DownloadHelper.getDownloadsStatus(task.deletedInfos) == 2) {
                DownloadManagerService.startDownloadService(task.activity, 1003);
                DownloadManagerService.startDownloadService(task.activity, 1002);
            }
            // The count is reported after the status on both paths.
            DownloadStatisticsManager.getInstance().reportDeleteMultiple(count);
        }
    }
}
