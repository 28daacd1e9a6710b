/*
 * Shows a course card in the video page list. After inflation it looks up its child views. bind
 * then fills them from a VideoInfo: a title with a subject tag, a description, lecturer and
 * counselor avatars, names and roles, task labels, a finished-section header, and end-of-list
 * bottom text. A click opens the course list through the "/study/service" ARouter route, then
 * sends a statistics event and writes a log line. bind needs onFinishInflate to have run first,
 * because the child fields stay null until initView runs.
 */
package com.callaria.superclass.coursevideo.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.ui.view.TeacherView;
import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.coursevideo.bean.VideoPageData;
import com.callaria.superclass.coursevideo.ui.activity.VideoPageActivity;
import com.callaria.superclass.homepage.ui.view.StudyCenterAmsTaskView;
import com.callaria.superclass.statistical.logan.StudyLog;
import com.callaria.superclass.study.R;
import com.callaria.superclass.studyapi.IStudyService;

import java.util.HashMap;

public class VideoPageListItemView extends ConstraintLayout {
    private TextView titleTextView;
    private TextView descriptionTextView;
    private TextView finishTitleTextView;
    private TeacherView mainTeacher;
    private TeacherView counselorTeacher;
    private StudyCenterAmsTaskView amsTaskView;
    private TextView tvBottom;

    public VideoPageListItemView(Context context) {
        super(context);
    }

    public VideoPageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPageListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定作业,试卷状态布局
     */
    private void bindTaskStatusView(StudyCenterAmsTaskView taskStatusView, VideoPageData.VideoInfo clazzInfoWrapper) {
        // Hidden first, so a reused card never keeps an earlier item's labels; a null or empty
        // label list leaves it hidden.
        taskStatusView.setVisibility(GONE);
        if (clazzInfoWrapper.getTaskLabelList() == null ||
                clazzInfoWrapper.getTaskLabelList().size() <= 0) {
            return;
        }
        taskStatusView.setVisibility(VISIBLE);
        taskStatusView.setData(clazzInfoWrapper.getTaskLabelList(), -1);
    }

    private void displayFooter(boolean isLast) {
        tvBottom.setVisibility(GONE);
        // The bottom text shows only when the host is a VideoPageActivity, the host reports no
        // more data, and this is the last row. The cast relies on VideoPageActivity implementing
        // IVideoPageView.
        if (getContext() instanceof VideoPageActivity && !((IVideoPageView) getContext())
                .hasMore()) {
            tvBottom.setVisibility(isLast ? VISIBLE : GONE);
        }
    }

    /**
     * Each ID must exist in the card's layout; a missing one leaves its field null and bind will
     * throw.
     */
    private void initView() {
        titleTextView = findViewById(R.id.study_center_list_item_title);
        finishTitleTextView = findViewById(R.id.study_center_list_finish_title);
        descriptionTextView = findViewById(R.id.study_center_list_item_description);
        amsTaskView = findViewById(R.id.view_study_center_ams_task_status);
        mainTeacher = findViewById(R.id.lecturer_teacher_container);
        counselorTeacher = findViewById(R.id.counselor_teacher_container);
        tvBottom = findViewById(R.id.tv_bottom);
    }

    /**
     * Maps study status -1, 0 and 1 to not-started, in-progress and finished labels. Any other
     * value leaves course_status out. The item's JSON and its class number are also added, and the
     * same map goes in both event arguments.
     */
    private static void uploadToHubble(Context context, VideoPageData.VideoInfo item) {
        int study = item.getClazzInfo().getStudyStatus();
        HashMap<String, String> mHubbleMap = new HashMap<>(2);
        switch (study) {
            case -1:  //未开始
                mHubbleMap.put("course_status", "未开始");
                break;
            case 0:  //进行中
                mHubbleMap.put("course_status", "进行中");
                break;
            case 1:  //结束
                mHubbleMap.put("course_status", "已完结");
                break;
        }

        mHubbleMap.put("VideoInfo", CommonDataUtils.getJsonStringByObject(item));
        mHubbleMap.put("clazz_number", item.getClazzInfo().getClazzNumber());
        HubbleStatisticsUtils.onEvent(context, "5350732740388864",
                mHubbleMap, mHubbleMap);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void bind(VideoPageData.VideoInfo item, boolean isLast) {
        // If any required field is missing, the card is hidden so it does not show an earlier
        // bind's content or keep its click listener reachable.
        if (item == null || item.getClazzInfo() == null
                || item.getClazzInfo().getTeacherInfo() == null
                || item.getClazzInfo().getTeacherInfo().getCounselor() == null
                || item.getClazzInfo().getTeacherInfo().getLecturers() == null
                || item.getClazzInfo().getTeacherInfo().getLecturers().size() == 0
                || item.getClazzInfo().getTeacherInfo().getLecturers().get(0) == null) {
            setVisibility(GONE);
            return;
        }
        // Visibility is restored because a recycled card may have been hidden by an earlier bind.
        setVisibility(VISIBLE);
        //展示底部、
        displayFooter(isLast);
        //主讲老师头像
        mainTeacher.setImageViewUrl(item.getClazzInfo().getTeacherInfo().getLecturers().get(0)
                .getTeacherIcon());
        //辅导老师
        counselorTeacher.setImageViewUrl(item.getClazzInfo().getTeacherInfo().getCounselor().getTeacherIcon());

        // The video_course_title format takes school year, season and class name, in that order.
        String courseTitle = String.format(getContext().getString(R.string.video_course_title),
                item.getClazzInfo().getSchoolYear(), item.getClazzInfo().getSeason(),
                item.getClazzInfo().getClazzName());

        //课程名称
        com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(getContext(), titleTextView, courseTitle,
                item.getClazzInfo().getSubject(), 18);

        //描述符
        String description = null;
        // An unfinished class with a next lesson time gets the introduction plus the next-time
        // text. Every other case gets the introduction plus the lesson count. For example, a
        // finished class with 12 lessons shows its introduction, a space, then the count string
        // formatted with 12.
        if (!item.getClazzInfo().isFinished() &&
                !TextUtils.isEmpty(item.getClazzInfo().getNextLessonTime())) {
            description = item.getClazzInfo().getIntroduction() + " " + String.format(getContext()
                    .getString(R.string.study_center_next_time), item.getClazzInfo()
                    .getNextLessonTime());
        } else {
            description = item.getClazzInfo().getIntroduction() + " " + String.format(getContext()
                    .getString(R.string.study_center_course_count), item.getClazzInfo()
                    .getLessonCount());
        }
        descriptionTextView.setText(description);

        //主讲老师
        mainTeacher.setTeacherName(item.getClazzInfo().getTeacherInfo().getLecturers().get(0).
                getTeacherName());
        // The lecturer's role text comes from getTeacherRoleString with 1 as the second argument;
        // the counselor's uses 2.
        mainTeacher.setTeacherDescription(StringUtils.getTeacherRoleString(item.getClazzInfo()
                .getTeacherInfo().getLecturers().get(0).getTeacherRole(), 1));
        //辅导老师
        counselorTeacher.setTeacherName(item.getClazzInfo().getTeacherInfo().getCounselor()
                .getTeacherName());
        counselorTeacher.setTeacherDescription(item.getClazzInfo().getTeacherInfo().getCounselor()
                .getTeacherRole());
        counselorTeacher.setTeacherDescription(StringUtils.getTeacherRoleString(item
                .getClazzInfo().getTeacherInfo().getCounselor().getTeacherRole(), 2));
        //作业试卷状态
        bindTaskStatusView(amsTaskView, item);
        // Only items flagged isFirstFinished show the finished header; all others hide it so
        // recycled cards stay correct.
        if (item.isFirstFinished()) {
            finishTitleTextView.setVisibility(VISIBLE);
        } else {
            finishTitleTextView.setVisibility(GONE);
        }

        // The lambda captures this item, and each bind replaces the listener, so a recycled card
        // opens the item it currently shows.
        setOnClickListener(v -> {
            // A missing sub-class number is passed as null; otherwise both the class and sub-class
            // numbers go to jumpCourseList. The service is looked up through ARouter on every
            // click.
            if (TextUtils.isEmpty(item.getClazzInfo().getSubClazzNumber())) {
                ((IStudyService) ARouter.getInstance().build("/study/service").navigation
                        (getContext())).jumpCourseList(getContext(), item.getClazzInfo()
                        .getClazzNumber(), null, null);
            } else {
                ((IStudyService) ARouter.getInstance().build("/study/service").navigation
                        (getContext())).jumpCourseList(getContext(), item.getClazzInfo()
                        .getClazzNumber(), null, item.getClazzInfo().getSubClazzNumber());
            }

            // Statistics and logging run after navigation has been requested, on every click.
            uploadToHubble(getContext(), item);
            StudyLog.log("StudyCenterHomePage", "homepageItemClick,courseId= " + item.getClazzInfo().getClazzNumber());
        });
    }
}
