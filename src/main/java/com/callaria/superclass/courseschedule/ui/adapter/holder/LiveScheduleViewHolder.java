/*
 * Renders one timetable row: the time, a title, subject and class name, and either a live-status
 * strip or a task-label container, chosen by the living status. The constructor looks up the child
 * views once, and bind must run after that for each item shown. bind also sets the bottom margin
 * of the final row and installs a click listener that logs a statistics event and then opens the
 * course list through the study service obtained from ARouter. Views are reused across items, so
 * each bind resets margin, listener and visibility before choosing what to show.
 */
package com.callaria.superclass.courseschedule.ui.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.courseschedule.bean.TimetableListInfo;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.studyapi.IStudyService;
import com.callaria.superclass.ui.view.label.LabelContainerView;

public class LiveScheduleViewHolder extends RecyclerView.ViewHolder {
    private View view;
    private Context context;
    private TextView tvTime;
    private TextView tvCourseTitle;
    private TextView tvCourseInfo;
    private LabelContainerView labelContainerView;
    private LinearLayout llLivePlayContainer;
    private TextView tvLiveStatus;
    private ImageView ivLiveStatus;
    public LiveScheduleViewHolder(View itemView, Context context) {
        super(itemView);
        view = itemView;
        this.context = context;
        init();
    }

    /**
     * Both containers are hidden first because the row is recycled; a row that was live before
     * would otherwise keep its strip. Statuses 1 and 2 show the strip with the remind text and a
     * status-specific colour and icon, and any other value shows the task labels instead.
     */
    private void bindTaskStatus(TimetableListInfo item) {
        labelContainerView.setVisibility(View.GONE);
        llLivePlayContainer.setVisibility(View.GONE);
        if (item.getLivingStatus() == 1) { //未开播
            llLivePlayContainer.setVisibility(View.VISIBLE);
            tvLiveStatus.setText(item.getLiveRemindDesc());
            tvLiveStatus.setTextColor(Color.parseColor("#FF9318"));
            ivLiveStatus.setImageResource(R.drawable.icon_coming_live_play);
        } else if (item.getLivingStatus() == 2) { //在播
            llLivePlayContainer.setVisibility(View.VISIBLE);
            tvLiveStatus.setText(item.getLiveRemindDesc());
            tvLiveStatus.setTextColor(Color.parseColor("#FF382E"));
            setPlayTipsAnim(ivLiveStatus);
        } else {
            labelContainerView.setLabelData(item.getTaskLabelList(), false);
        }
    }

    private void init() {
        tvTime = view.findViewById(R.id.tv_time);
        tvCourseTitle = view.findViewById(R.id.tv_course_title);
        tvCourseInfo = view.findViewById(R.id.tv_course_info);
        labelContainerView = view.findViewById(R.id.section_status_parent_view);
        llLivePlayContainer = view.findViewById(R.id.ll_live_play_container);
        tvLiveStatus = view.findViewById(R.id.tv_live_status);
        ivLiveStatus = view.findViewById(R.id.iv_live_status);
    }

    /**
     * The sub-class number is passed only when non-empty, so both "" and null end up as a null
     * last argument to jumpCourseList.
     */
    private void jumpToCourseSectionListActivity(final TimetableListInfo data) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getSubClazzNumber())) {
            ((IStudyService) ARouter.getInstance()
                    .build("/study/service").navigation(context))
                    .jumpCourseList(context, data.getClazzNumber(),
                            data.getLessonNumber(), null);
        } else {
            ((IStudyService) ARouter.getInstance()
                    .build("/study/service").navigation(context))
                    .jumpCourseList(context, data.getClazzNumber(),
                            data.getLessonNumber(), data.getSubClazzNumber());
        }
    }

    /**
     * The cast works because the resource inflates to an AnimationDrawable, and start is called
     * because a frame animation does not run on its own.
     */
    private void setPlayTipsAnim(ImageView view) {
        view.setImageResource(R.drawable.timetable_living);
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        animationDrawable.start();
    }

    /**
     * position is zero-based; the click event reports position + 1, so the first row is logged as
     * 1.
     */
    public void bind(final TimetableListInfo item, boolean isLastItem, int position) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Without layout params the row is left unbound and keeps whatever a recycled view showed
        // before.
        if (item == null || marginLayoutParams == null) {
            return;
        }

        // bottomMargin is in pixels; setting 0 in the other branch matters because a recycled
        // former last row would otherwise keep its 200.
        if (isLastItem) {
            marginLayoutParams.bottomMargin = 200;
        } else {
            marginLayoutParams.bottomMargin = 0;
        }
        view.setLayoutParams(marginLayoutParams);
        // The lambda captures this item and position and replaces any listener left from an
        // earlier bind.
        view.setOnClickListener(v -> {
            HubbleEventUtils.onTimetableItemClick(context, item.getLivingStatus(), position + 1,
                    item.getClazzNumber(), item.getBeginTime());
            jumpToCourseSectionListActivity(item);
        });
        String timeStr = item.getLivingTimeStr(); //直播时间
        tvTime.setText(timeStr);

        // The tag is prepended with no separator between it and the lesson name.
        String title = item.getTag() + item.getLessonName();
        tvCourseTitle.setText(title);

        // For example, subject "Math" and class "A1" give "Math | A1".
        String courseInfo = item.getSubject() + " | " + item.getClazzName();
        tvCourseInfo.setText(courseInfo);

        bindTaskStatus(item);
    }
}
