/*
 * Fills the lesson header with the title, date and teacher name. Lesson fields come from the AMS
 * lesson object when it exists, copied into a LessonBaseVo through Gson, and otherwise from
 * lessonBaseVo; the two sources use different date fields. The date and teacher name are written
 * only when non-empty, so older values or layout text stay in place, while the title is always
 * overwritten.
 */
package com.callaria.superclass.coursesectiondetail.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.study.R;
import com.google.gson.Gson;

/**
 * @FileName: SectionDetailTitleView.java
 * @Function: 课节详情页title 头部
 **/
public class SectionDetailTitleView extends LinearLayout {

    private Context context;
    private TextView mtTvTitle;
    private TextView mTvDate;
    private TextView tvName;

    public SectionDetailTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_section_detail_title, this, true);
        mtTvTitle = findViewById(R.id.tv_title);
        mTvDate = findViewById(R.id.tv_date);
        tvName = findViewById(R.id.tv_name);
    }

    public void updateCourseTitle(CourseDetailData courseDetailData) {
        if (null == courseDetailData) {
            return;
        }

        CourseDetailData.LessonBaseVo vo = courseDetailData.lessonBaseVo;
        // AMS data wins only when both the AMS item and its lesson base are present.
        boolean isFromAms = courseDetailData.userLessonAmsVO != null && courseDetailData.userLessonAmsVO.getLessonBaseVO() != null;
        if (isFromAms) {
            Gson gson = new Gson();
            // The AMS lesson object is serialized to JSON and parsed back as a LessonBaseVo, so
            // fields copy across by matching JSON names and fields without a match keep their
            // defaults.
            String json = gson.toJson(courseDetailData.userLessonAmsVO.getLessonBaseVO());
            vo = gson.fromJson(json, CourseDetailData.LessonBaseVo.class);
        }

        if (vo != null) {
            String lessonName = "";
            if (!TextUtils.isEmpty(vo.clazzLessonName)) {
                lessonName = vo.clazzLessonName;
            }

            String lessonTag = "";
            if (!TextUtils.isEmpty(vo.clazzLessonTagDesc)) {
                lessonTag = vo.clazzLessonTagDesc;
            }

            if (!TextUtils.isEmpty(lessonTag)) {
                // A non-empty tag is prefixed with a space: tag "A" and name "B" give "A B"; with
                // no tag the title is the name alone, and with neither it is an empty string.
                lessonName = lessonTag + " " + lessonName;
            }

            mtTvTitle.setText(lessonName);

            // AMS lessons show lessonStartTimeDesc; other lessons show timeWeekInternalDesc.
            if (isFromAms) {
                if (!TextUtils.isEmpty(vo.lessonStartTimeDesc)) {
                    mTvDate.setText(vo.lessonStartTimeDesc);
                }
            } else {
                if (!TextUtils.isEmpty(vo.timeWeekInternalDesc)) {
                    mTvDate.setText(vo.timeWeekInternalDesc);
                }
            }

            // The teacher always comes from courseDetailData.lecturer, whichever source supplied
            // the lesson fields.
            CourseDetailData.Lecturer lecturer = courseDetailData.lecturer;
            if (lecturer != null && !TextUtils.isEmpty(lecturer.teacherName)) {
                tvName.setText(lecturer.teacherName);
            }
        }
    }

    public SectionDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SectionDetailTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
