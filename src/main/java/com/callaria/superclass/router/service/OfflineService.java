/*
 * Declares an ARouter provider for offline downloads. Tasks are added per course and lecture,
 * started by hash key, and looked up or deleted by lecture id. A download service is started and
 * stopped with a Context. The codes 1000 to 1003 name the new-task, status-change, start-all and
 * pause-all actions.
 */
package com.callaria.superclass.router.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface OfflineService extends IProvider {
    int BUNDLE_KEY_DOWNLOAD_ACTION_NEW_TASK = 1000;
    int BUNDLE_KEY_DOWNLOAD_ACTION_CHANGE_STATUS = 1001;
    int BUNDLE_KEY_DOWNLOAD_ACTION_START_ALL = 1002;
    int BUNDLE_KEY_DOWNLOAD_ACTION_PAUSE_ALL = 1003;

    int addTask(String courseId, String lectureId, String lectureUrl);

    void changeUser(String pinUid);

    boolean deleteDownloadByLectureId(Context context, String lectureId);

    void dataSetInit();

    /**
     * Returns Object, so callers must cast the result to the implementation's download record
     * type.
     */
    Object getDownloadByLectureId(String lectureId);

    void setSingletonInstance();

    void setSupportBreakpoint(boolean isSupportBreakpoint);

    void startDownloadService(Context context, Intent intent);

    void startMoveDownloadTask(Context context);

    void startTask(String hashKey);

    void stopDownloadService(Context context);
}
