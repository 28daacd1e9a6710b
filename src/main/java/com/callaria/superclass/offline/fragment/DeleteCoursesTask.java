/*
 * Deletes the selected courses one after another on a worker thread. For each non-empty course id
 * it removes the database records, and on success clears download state and deletes the files,
 * then posts a DeleteResultReporter and a list rebuild to the fragment's main handler. A failed
 * database delete posts an optional failure toast, a rebuild and a failure statistic. After the
 * loop it reports the requested count and dismisses the progress dialog.
 */
package com.callaria.superclass.offline.fragment;

import android.text.TextUtils;

import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.bean.CourseDownloadData;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;
import com.callaria.superclass.offline.logic.status.RecordDownloadStatus;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.ui.dialog.DialogManager;

import java.io.IOException;
import java.util.List;

/**
 * 删除课程任务
 * */
class DeleteCoursesTask implements Runnable {

    final CourseDownloadedFragment fragment;
    final List courses;
    final boolean showResult;
    DeleteCoursesTask(CourseDownloadedFragment fragment, List courseIds, boolean showResult) {
        this.fragment = fragment;
        this.courses = courseIds;
        this.showResult = showResult;
    }

    @Override
    public void run() {
        // Counts every requested course, including ones skipped for an empty id or failed
        // deletion.
        int total = courses.size();
        for (int i = 0; i < courses.size(); ++i) {
            String courseId = ((CourseDownloadData)courses.get(i)).courseId;
            // Only the final list position is marked last; if that entry has an empty id it is
            // skipped, so no reporter then receives isLast.
            boolean isLast = (i == courses.size() - 1); // 是否最后一次删除操作
            if (!TextUtils.isEmpty(courseId)) {
                // Entries are read before the records are deleted so their paths are still known
                // for file cleanup.
                List<DownloadInfo> downloadInfos = DataSet.getDownloadSuccessByCourseId(courseId);
                boolean result = DataSet.deleteDownloadByCourseId(fragment.getContext(), courseId);
                if (result) {
                    DownloadHelper.clearDownload(fragment.getContext(), downloadInfos);
                    for (String path : DownloadHelper.getDownloadPaths(downloadInfos)) {
                        try {
                            // A failing folder deletion reports a file failure but the loop goes
                            // on, and the course still counts as deleted.
                            FileUtil.deleteFolderFile(path, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                            DownloadStatisticsManager.getInstance().reportDeleteMultipleStatus(RecordDownloadStatus.RECORD_FILE_FAIL);// 上报文件删除失败
                        }
                    }
                    // The reporter is posted before the rebuild, so on the last course edit mode
                    // is left before the rebuild runs.
                    fragment.getHandler().post(new DeleteResultReporter(this, isLast, downloadInfos));
                    fragment.getHandler().post(fragment.getNotifyAdapterRunnable());
                } else { // 数据库记录删除失败
                    if (showResult) {
                        fragment.getHandler().post(new DeleteFailureToast(this));
                    }
                    fragment.getHandler().post(fragment.getNotifyAdapterRunnable());
                    DownloadStatisticsManager.getInstance().reportDeleteMultipleStatus(RecordDownloadStatus.RECORD_DB_FAIL);
                }
            }
        }
        DownloadStatisticsManager.getInstance().reportDeleteMultiple(total);// 上报删除的课程数
        DialogManager.getInstance(fragment.getActivity()).dismissDialog();// 删除完成，关闭 dialog
    }
}
