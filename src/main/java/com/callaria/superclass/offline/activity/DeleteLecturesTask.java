/*
 * Deletes the downloads of a batch of lectures off the main thread, one lecture at a time. Each
 * lecture's rows are looked up and added to the shared deletedInfos list, and its DB records are
 * removed. Only when that DB delete succeeds are its download cleared and its files deleted. It
 * then queues DeleteLecturesResultTask and the activity's list refresh, in that order, on the
 * activity's handler.
 */
package com.callaria.superclass.offline.activity;

import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;
import com.callaria.superclass.offline.logic.status.RecordDownloadStatus;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.router.event.DownloadEvent;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class DeleteLecturesTask implements Runnable {
    final LectureDownloadedActivity activity;
    final List<String> lectureIds;
    final boolean showToast;
    /**
     * The caller passes this in empty and it is filled here; the result task reads it to decide
     * whether to restart the download service.
     */
    final List<DownloadInfo> deletedInfos;

    DeleteLecturesTask(LectureDownloadedActivity activity, List<String> lectureIds,
            List<DownloadInfo> deletedInfos, boolean show) {
        this.activity = activity;
        this.lectureIds = lectureIds;
        this.deletedInfos = deletedInfos;
        showToast = show;
    }

    @Override
    public void run() {
        // Total number of ids requested, failures included, so 3 ids with one DB failure still
        // report 3.
        int count = lectureIds.size();
        boolean success = true;
        for (int i = 0; i < lectureIds.size(); i++) {
            String lectureId = lectureIds.get(i);
            List<DownloadInfo> downloadLists = DataSet.getDownloadByLectureId(lectureId);
            // Rows are added before the DB delete is tried, so a lecture whose delete fails still
            // adds its rows.
            deletedInfos.addAll(downloadLists);
            if (DataSet.deleteDownloadByLectureId(activity, lectureId)) {
                // Paths are read before clearDownload is called on the same list.
                List<String> downloadPaths = DownloadHelper.getDownloadPaths(downloadLists);
                DownloadHelper.clearDownload(activity, downloadLists);
                for (String filePath : downloadPaths) {
                    try {
                        FileUtil.deleteFolderFile(filePath, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A file that cannot be removed only reports a file-failure status.
                        // success stays true because the DB records are already gone.
                        DownloadStatisticsManager.getInstance().reportDeleteMultipleStatus(RecordDownloadStatus.RECORD_FILE_FAIL);
                    }
                }

                // Status 0 is posted for each deleted lecture. The activity's DownloadEvent
                // subscriber has no case for 0, so the list refreshes only through the runnable
                // posted at the end.
                DownloadEvent downloadEvent = DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 0);
                EventBus.getDefault().post(downloadEvent);
            } else {
                // One failed lecture marks the whole batch as failed, but the loop goes on with
                // the remaining ids.
                success = false;
            }
        }

        // Passes false if any lecture's DB delete failed. The result task is posted before the
        // refresh, so the dialog is dismissed and statistics reported before the list reloads.
        activity.getHandler().post(new DeleteLecturesResultTask(this, success, count));
        activity.getHandler().post(activity.getNotifyAdapterRunnable());
    }
}
