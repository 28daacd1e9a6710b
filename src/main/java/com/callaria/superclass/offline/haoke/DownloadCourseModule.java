/*
 * Declares the presenter–view contract for listing downloadable course lessons and requesting
 * their download info, with DownloadLessonInfo as the shared data type. The presenter is a
 * LifecycleObserver, so it can follow a lifecycle owner. The view receives its presenter through
 * setPresenter and is told about loading, success, failure, empty results and download-status
 * changes for groups of lessons.
 */
package com.callaria.superclass.offline.haoke;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import com.callaria.superclass.offline.haoke.GsxDownloadCourseLesson.DownloadLessonInfo;

import java.util.List;

public class DownloadCourseModule {

    interface CoursePresenter extends LifecycleObserver {
        void loadDownloadEnabledCourses(Context context);

        void requestCourseDownloadInfo(Context context, DownloadLessonInfo lessonInfo);

        void requestCourseDownloadInfo(Context context, List<DownloadLessonInfo> lessonInfos);

        void updateCourseLessonDownloadResult(List<DownloadLessonInfo> courses);
    }

    interface CourseView {

        void hideLoading();

        void onLoadSuccess(List<DownloadLessonInfo> response);

        void onLoadFailure(String message);

        void showEmptyView();

        void onDownloadStatusChanged(List<DownloadLessonInfo> lessonInfos, int status, boolean isOngoing);

        void showLoadingDialog();

        void hideLoadingDialog();

        void showLoading();

        void setPresenter(CoursePresenter presenter);
    }
}
