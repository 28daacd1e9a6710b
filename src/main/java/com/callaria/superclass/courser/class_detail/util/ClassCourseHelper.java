/*
 * Course detail helper that works out list and purchase state from the content type, reports
 * timing events, opens the try-listen player and adds a calendar reminder for each lecture.
 * Reminders take two steps that share the scheduleBuilders field. setScheduleRemind must fill the
 * list first, and the builders run only once calendar permission is granted, through either the
 * callback in getPermissionsEntity or onRequestPermissionsResult. The list lives on the instance,
 * so both steps need the same object, while the static methods hold no state.
 */
package com.callaria.superclass.courser.class_detail.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.util.handler.ScheduleManagerAsyncTask;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.Course;
import com.callaria.superclass.courser.common.network.bean.ScheduleCourseData;
import com.callaria.superclass.courser.common.network.videoplay.VideoPlayBackActivity;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.router.service.IntentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassCourseHelper {
    /**
     * Request code shared by the permission entity and onRequestPermissionsResult; results with
     * any other code are ignored.
     */
    private static final int CALENDAR_PERMISSION_REQUEST_CODE = 100;
    /**
     * Builders prepared by setScheduleRemind and run by executeScheduleBuilders; null until the
     * first setScheduleRemind call that finds lectures.
     */
    private List<ScheduleManagerAsyncTask.ScheduleBuilder> scheduleBuilders;


    /**
     * 根据内容类型和公开课状态判断列表状态
     */
    public static boolean getListStatus(ClassCourseDetailData data) {
        // True for content_type 2, or for content_type 3 when open_course_status is 1 or 2; every
        // other combination is false. Example: type 3 with status 3 is false here, while hasBought
        // returns true for it. data must be non-null.
        if (data.content_type == 2) {
            return true;
        } else if (data.content_type == 3) {
            if (data.open_course_status == 1 || data.open_course_status == 2) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void reportPageSpeed(Context context, long startTime, String c, String cn) {
        HashMap<String, String> params = new HashMap<>();
        // Duration is the milliseconds elapsed since startTime, measured when this method runs.
        params.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
        params.put("course_number", c);
        params.put("course_name", cn);
        params.put("scene", "course_detail");

        HubbleStatisticsUtils.onEvent(context, "10202902129174528", params);
    }

    public PermissionsEntity getPermissionsEntity() {
        // Read and write calendar permissions are requested together, and onPermissionGainedFailed
        // is empty, so a refusal simply leaves the reminders unadded.
        return new PermissionsEntity.PermissionBuild(
                new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"},
                CALENDAR_PERMISSION_REQUEST_CODE)
                .necessary(false)
                .title("日历权限")
                .addRequestCallBack(new IPermissionRequestCallBack() {
                    @Override
                    public void onPermissionGainedSuccess(int requestCode) {
                        executeScheduleBuilders();
                    }

                    @Override
                    public void onPermissionGainedFailed(int requestCode) {
                    }
                }).build();
    }

    private void executeScheduleBuilders() {
        // Does nothing when setScheduleRemind has not run or found no lectures; otherwise it calls
        // build() and then execute() on each builder in list order.
        if (scheduleBuilders != null && scheduleBuilders.size() > 0) {
            for (ScheduleManagerAsyncTask.ScheduleBuilder builder : scheduleBuilders) {
                builder.build().execute();
            }
        }
    }

    /**
     * Builds a Course for the player. video_id is the passed classId, realVideoId takes the
     * detail's try_listen value, and the title and cover URL come from the detail.
     */
    public void goToTryLesson(Context context, ClassCourseDetailData classCourseDetailData, String classId) {
        Course course = new Course();
        course.video_id = classId;
        course.video_title = classCourseDetailData.title;
        course.realVideoId = classCourseDetailData.try_listen;
        if (classCourseDetailData.cover == null) {
            classCourseDetailData.cover = new ImageInfo();
        }
        course.imageUrl = classCourseDetailData.cover_url;
        // The statistics event is sent before the player activity starts.
        HubbleStatisticsUtils.onEvent(context, "29993743");
        Intent intent = new Intent(context, VideoPlayBackActivity.class);
        intent.putExtra("course_data", course);
        context.startActivity(intent);
    }

    /**
     * 是否已购买
     */
    public boolean hasBought(ClassCourseDetailData classCourseDetailData) {
        // content_type 1 counts as bought outright, and content_type 3 counts only when
        // open_course_status is above 2. Example: type 3 with status 2 is not bought.
        return classCourseDetailData.content_type == 1 || (classCourseDetailData.content_type == 3 && classCourseDetailData.open_course_status > 2);
    }

    /**
     * Platform result path for the same request code; when both entries are granted, it runs the
     * same builders as the permission callback.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        if (requestCode == CALENDAR_PERMISSION_REQUEST_CODE) {
            // Both calendar permissions must be granted. Fewer than two results does nothing.
            if (grantResults.length > 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    executeScheduleBuilders();
                }
            }
        }
    }

    public void setScheduleRemind(Context context, ClassCourseDetailData classCourseData) {
        // Returns before scheduleBuilders is replaced when there are no lectures, so a list from
        // an earlier call is kept.
        if (classCourseData == null || classCourseData.lecture_list == null || classCourseData.lecture_list.size() <= 0) {
            return;
        }
        long beginTime;
        long endTime;
        String title;
        // A fresh list is made on each call, so reminders from an earlier detail are dropped
        // rather than merged.
        scheduleBuilders = new ArrayList<>();
        for (ScheduleCourseData scheduleCourseData : classCourseData.lecture_list) {
            beginTime = scheduleCourseData.begin_time;
            endTime = scheduleCourseData.end_time;
            // The title puts the app name, teacher, course title and lecture title into one fixed
            // sentence.
            title = String.format("【%s】%s的%s课的%s快上课啦！", context.getString(R.string.app_name), classCourseData.teacher_name, classCourseData.title, scheduleCourseData.lecture_title);
            ScheduleManagerAsyncTask.ScheduleBuilder scheduleBuilder = new ScheduleManagerAsyncTask.ScheduleBuilder(context);
            // begin_time and end_time are multiplied by 1000 before being set, so for example 1700
            // becomes 1700000.
            scheduleBuilder.title(title).startTime(beginTime * 1000L).endTime(endTime * 1000L).isRemind(true).method(ScheduleManagerAsyncTask.Method.ADD);
            scheduleBuilders.add(scheduleBuilder);
        }
    }

    public void skipToMainActivity(Context mContext) {
        // Resolves the routed intent service and asks it to open the main activity with the
        // "discover" argument.
        IntentService service = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(mContext);
        service.skipToMainActivity(mContext, "discover");
    }

    public void uploadToHubbleByDuration(Context mContext, int courseType, long startTime,
                                         String courseNumber, String activityNumber) {
        // Both duration and stay_time are the milliseconds elapsed since startTime, each read from
        // its own clock call.
        UploadHubbleStatistical.getInstance()
                .put("course_type", String.valueOf(courseType))
                .put("duration", String.valueOf(System.currentTimeMillis() - startTime))
                .put("stay_time", String.valueOf(System.currentTimeMillis() - startTime))
                .put("course_type", String.valueOf(courseType))
                .put("course_number", courseNumber)
                .put("activity_number", activityNumber)
                .commit(mContext, "5757761543301120");
    }
}
