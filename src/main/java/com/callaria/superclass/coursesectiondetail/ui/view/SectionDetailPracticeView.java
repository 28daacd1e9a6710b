/*
 * Shows a lesson's practice or homework state on a button and a status line, and on tap opens
 * coding practice, the new exercise report or the class assignments page. Two update methods, one
 * reading the coding exercise status and one the regular exercise status, each store the data and
 * lecture id that onClick later reads. onClick picks the coding route when courseBaseVO reports a
 * coding subject; otherwise it chooses by the task's isNewHomework flag. A tap before any update,
 * or after a null update, only runs the statistics calls.
 */
package com.callaria.superclass.coursesectiondetail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.ui.utils.StudyCenterUtils;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.coursesectiondetail.utils.LoganUtils;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;

public class SectionDetailPracticeView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private TextView tvStatus;
    private Button button;

    private CourseDetailData courseDetailData;
    /**
     * Lecture id passed to both homework routes; it is set by whichever update method ran last,
     * even when that update returned early on null data.
     */
    private String mExtraLectureId;

    public SectionDetailPracticeView(Context context) {
        super(context);
        init(context);
    }

    /**
     * All three constructors call this.
     */
    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children are added to this view and the lookups
        // below find them.
        inflater.inflate(R.layout.view_section_detail_practice, this, true);
        tvStatus = findViewById(R.id.tv_practice_status);
        button = findViewById(R.id.bt_course_practice);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The statistics calls run before the null check, the last one with a fixed event id
        // string.
        LoganUtils.onPracticeClick(courseDetailData);
        HubbleEventUtils.onPracticeHubbleClick(context, courseDetailData);
        HubbleStatisticsUtils.onEvent(context, "5509441908533248");

        if (null == courseDetailData) {
            return;
        }

        // Without courseBaseVO the lesson is treated as non-coding and goes to the homework
        // routes.
        boolean b = false;
        if (courseDetailData.courseBaseVO != null) {
            b = courseDetailData.courseBaseVO.isCodingSubject();
        }

        if (b) {
            // A coding lesson without task data does nothing on tap.
            if (null != courseDetailData.userLessonTaskVo) {
                StudyCenterUtils.gotoCodingPractice(context, courseDetailData.userLessonTaskVo.getCodingExerciseUrl());
            }
        } else {
            // New-style homework opens the exercise report through the IntentService route;
            // everything else, including a missing task, opens the assignments activity with the
            // lecture id as the "lecture_id" extra.
            if (courseDetailData.userLessonTaskVo != null && courseDetailData.userLessonTaskVo.isNewHomework) {
                IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(context);
                intentService.navigateToExerciseReportActivity(context, mExtraLectureId);
            } else {
                ARouter.getInstance().build("/homework/ClassAssignmentsActivity").withString("lecture_id", mExtraLectureId).navigation(context);
            }
        }

    }

    /**
     * Sets texts only for coding status codes 0, 10, 20 and 30; any other code leaves the button
     * and status line unchanged.
     */
    public void updateCodingPracticeStatus(CourseDetailData courseDetailData, String mExtraLectureId) {
        this.mExtraLectureId = mExtraLectureId;
        this.courseDetailData = courseDetailData;
        if (courseDetailData == null || courseDetailData.userLessonTaskVo == null) {
            return;
        }

        switch (courseDetailData.userLessonTaskVo.getCodingExerciseStatus()) {
            case 0: {
                // 未提交
                button.setText(context.getString(R.string.no_submit));
                break;
            }

            case 10: {
                // 已提交->显示执行中
                button.setText(context.getString(R.string.already_submit));
                // No branch in either update method hides the status line, so once codes 10 or 30
                // make it visible it stays visible through later updates.
                tvStatus.setVisibility(VISIBLE);
                tvStatus.setText(context.getString(R.string.executing));
                tvStatus.setTextColor(0xFF778494);
                break;
            }

            case 20: {
                // 将重批
                button.setText(context.getString(R.string.will_emend));
                break;
            }

            case 30: {
                // 已完成
                button.setText(context.getString(R.string.emend_already_pass));
                tvStatus.setVisibility(VISIBLE);
                tvStatus.setText(context.getString(R.string.already_finish));
                tvStatus.setTextColor(0xFF778494);
                break;
            }
        }
    }

    /**
     * Covers regular exercise codes 10, 20/25, 30, 35 and 40/50/60; any other code leaves the
     * views as they were.
     */
    public void updatePracticeStatus(CourseDetailData courseDetailData, String mExtraLectureId) {
        this.mExtraLectureId = mExtraLectureId;
        this.courseDetailData = courseDetailData;
        if (courseDetailData == null || courseDetailData.userLessonTaskVo == null) {
            return;
        }

        switch (courseDetailData.userLessonTaskVo.getExerciseStatus()) {
            case 10: {
                // 未提交
                button.setText(context.getString(R.string.no_submit));
                break;
            }

            case 20:
            case 25: {
                // 已提交->显示执行中
                button.setText(context.getString(R.string.already_submit));
                tvStatus.setVisibility(VISIBLE);
                tvStatus.setText(context.getString(R.string.executing));
                tvStatus.setTextColor(0xFF778494);
                break;
            }

            case 30: {
                // 将重批
                button.setText(context.getString(R.string.will_emend));
                break;
            }

            case 35: {
                // 被驳回，需重新提交
                button.setText(context.getString(R.string.reject));
                // The rejected case sets no text color, so the line keeps the color from the
                // layout or an earlier update.
                tvStatus.setVisibility(VISIBLE);
                tvStatus.setText(context.getString(R.string.please_commit_again));
                break;
            }

            case 40:
            case 50:
            case 60: {
                // 已完成
                button.setText(context.getString(R.string.emend_already_pass));
                tvStatus.setVisibility(VISIBLE);
                tvStatus.setText(context.getString(R.string.already_finish));
                tvStatus.setTextColor(0xFF778494);
                break;
            }
        }
    }

    public SectionDetailPracticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SectionDetailPracticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
