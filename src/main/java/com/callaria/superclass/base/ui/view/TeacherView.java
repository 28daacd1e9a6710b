/*
 * Compound view that shows a teacher's photo, name and description. Every constructor inflates the
 * same layout into this view and caches its three child views, which the three setters then
 * update.
 */
package com.callaria.superclass.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callaria.superclass.study.R;

public class TeacherView extends RelativeLayout {

    /**
     * Assigned once in initView; the setters rely on them being found in the inflated layout.
     */
    private ImageView teacherIcon;
    private TextView tvName;
    private TextView tvDescription;

    public TeacherView(Context context) {
        super(context);
        initView();
    }

    public TeacherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeacherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly beneath it, so
     * findViewById on this view can resolve the three ids.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_study_center_teacher_view, this);
        teacherIcon = findViewById(R.id.lecturer_teacher_image);
        tvName = findViewById(R.id.lecturer_teacher_name);
        tvDescription = findViewById(R.id.lecturer_teacher_name_description);
    }

    /**
     * Glide ties the load to this view's context and fills teacherIcon asynchronously, so the
     * image can appear after this call returns.
     */
    public void setImageViewUrl(String url) {
        Glide.with(getContext()).load(url).into(teacherIcon);
    }

    public void setTeacherDescription(String description) {
        tvDescription.setText(description);
    }

    public void setTeacherName(String teacherName) {
        tvName.setText(teacherName);
    }
}
