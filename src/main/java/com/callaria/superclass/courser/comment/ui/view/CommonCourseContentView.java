/*
 * Compound LinearLayout that inflates a course-content layout into itself and shows a course
 * title. Every constructor runs the same inflation, and either setData overload then writes a
 * title into the inflated text view.
 */
package com.callaria.superclass.courser.comment.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

public class CommonCourseContentView extends LinearLayout {

    private TextView titleView;

    public CommonCourseContentView(Context context) {
        super(context);
        initViews();
    }

    public CommonCourseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonCourseContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Passing this as the root attaches the inflated views as children, so findViewById can find
     * the title right afterwards. Each constructor path must reach this point before setData is
     * called, because setData writes straight into titleView.
     */
    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_commoncoursecontent_view, this);
        titleView = findViewById(R.id.course_title);
    }

    /**
     * A null argument is ignored, and whatever title was shown before stays on screen; the same
     * holds for the other overload.
     */
    public void setData(ClassCourseDetailData.CommonCourseData courseData) {

        if (courseData != null) {
            titleView.setText(courseData.title);
        }

    }

    public void setData(ClassCourseDetailData.SubClazzData classCourse) {

        if (classCourse != null) {
            titleView.setText(classCourse.title);
        }

    }

}
