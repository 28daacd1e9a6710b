/*
 * Declares study-module entry points that other modules call without depending on the
 * implementation: URL getters for course and lecture comment pages, a host refresh, and navigation
 * into course lists, code practice, playback and booking dialogs.
 */
package com.callaria.superclass.studyapi;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Extending IProvider lets ARouter find and build the implementation by its route path.
 */
public interface IStudyService extends IProvider {

    String getCourseCommentListUrl();

    String getLectureCommentDetailUrl();

    void updateHost();

    void jumpCourseList(Context context, String gId, Boolean isFree);

    void jumpCourseList(Context context, String gId, String term, String navTitle);

    void jumpCourseList(Context context, String gId, String term, String navTitle, String backEnable, Boolean renew, Boolean searchEnable, int sellStatus);

    void jumpCodePractice(Context context, String action);

    void watchPlayBack(Context context, String courseId, String lectureId, boolean isUniversal, long globalLessonId);

    /**
     * 打开课程预约弹窗
     */
    void openCourseBookDialog(Context context, String source);

    boolean enteredPlaybackRoomForVideo(Context context, int type, String courseId, String lid, boolean isUniversal);

    void studyGetInstantScheme(Context context, String path, String companyId, String classId);

}
