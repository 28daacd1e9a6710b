/*
 * Serves other modules, which find it through ARouter under /study/service. Each call is passed on
 * to API constants, CourseBookDialog, CourseSectionHelper, LiveUtil or StudyCenterUtils, with
 * fixed defaults filled in where the interface takes fewer arguments. Only openCourseBookDialog
 * does work of its own, parsing JSON parameters before showing a dialog. No fields change, so
 * calls don't depend on each other.
 */
package com.callaria.superclass.study;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdenix.study2.allplan.view.CourseBookDialog;
import com.callaria.superclass.base.ui.utils.StudyCenterUtils;
import com.callaria.superclass.base.utils.LiveUtil;
import com.callaria.superclass.coursesectionlist.utils.CourseSectionHelper;
import com.callaria.superclass.network.API;
import com.callaria.superclass.studyapi.IStudyService;

import org.json.JSONObject;

/**
 * 提供其他模块接口服务
 */
@Route(path = "/study/service")
public class StudyServiceImp implements IStudyService {

    private static final String TAG = "RouterProvider";
    //课程评价列表url
    @Override
    public String getCourseCommentListUrl() {
        return API.CourseCommentList;
    }

    //讲堂评论详情url
    @Override
    public String getLectureCommentDetailUrl() {
        return API.LectureCommentDetail;
    }

    @Override
    public void init(Context context) {
        Log.e(TAG,"StudyServiceImp init");
    }

    @Override
    public void openCourseBookDialog(Context context, String params) {
        String content, tip;
        try {
            // optString returns an empty string for a missing key, so params {"content":"A"} gives
            // content "A" and tip "". Malformed JSON throws JSONException, which the catch below
            // logs, and no dialog appears.
            JSONObject jsonObject = new JSONObject(params);
            content = jsonObject.optString("content");
            tip = jsonObject.optString("tip");
            CourseBookDialog courseBookDialog = new CourseBookDialog(content, tip);
            // The context must be a FragmentActivity. Any other context throws ClassCastException,
            // which is caught below, so nothing is shown.
            courseBookDialog.show(((FragmentActivity) context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateHost() {
        API.updateHost();
    }

    @Override
    public void studyGetInstantScheme(Context context, String clazzNumber, String clazzLessonNumber, String clazzLessonId) {
        CourseSectionHelper.getInstantJumpScheme(context, clazzNumber, clazzLessonNumber, clazzLessonId);
    }

    //以下是跳转直播房间相关接口
    @Override
    public boolean enteredPlaybackRoomForVideo(Context context, int awayMinutes, String clazzNumber, String clazzLessonNumber, boolean needWithAhead) {
        // Adds 0L as a final argument that the interface method does not take.
        return LiveUtil.enteredPlaybackRoomForVideo(context, awayMinutes, clazzNumber, clazzLessonNumber, needWithAhead, 0L);
    }

    @Override
    public void watchPlayBack(Context context, String clazzNumber, String clazzLessonNumber, boolean isPrePullStream, long duration) {
        LiveUtil.watchPlayBack(context, clazzNumber, clazzLessonNumber, isPrePullStream, duration);
    }

    @Override
    public void jumpCourseList(Context context, String courseId, String largeClazzId, String stClazzId) {
        // Defaults are no actionName, needPosition true, the next two flags false and tab index 0.
        CourseSectionHelper.jumpCourseList(context,courseId,largeClazzId,stClazzId,null,true,false,false,0);
    }

    @Override
    public void jumpCourseList(Context context, String courseId, String largeClazzId, String stClazzId, String actionName, Boolean needPosition, Boolean isPlaybackEntry, int tabIndex) {
        CourseSectionHelper.jumpCourseList(context,courseId,largeClazzId,stClazzId,actionName,needPosition,isPlaybackEntry,false,tabIndex);
    }

    @Override
    public void jumpCourseList(Context context, String courseId, Boolean isPlaybackEntry) {
        // Both class ids and actionName are null. The caller's isPlaybackEntry goes in the eighth
        // argument while the seventh stays false.
        CourseSectionHelper.jumpCourseList(context,courseId,null,null,null,true,false,isPlaybackEntry,0);
    }

    //课程编程练习入口
    @Override
    public void jumpCodePractice(Context context, String courseId) {
        StudyCenterUtils.gotoCodingPractice(context,courseId);
    }
}
