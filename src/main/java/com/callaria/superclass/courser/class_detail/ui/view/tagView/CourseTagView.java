/*
 * One tag chip that inflates its layout into itself and shows the title from setTagData in the
 * inflated text view. CourseTagListView creates these chips, sets their titles and hands each one
 * the list's click listener.
 */
package com.callaria.superclass.courser.class_detail.ui.view.tagView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.courser.R;

public class CourseTagView extends LinearLayout {
    private String title;
    private TextView hotWordView;
    private CourseTagListView.OnTagClickListener onTagClickListener;

    public CourseTagView(Context context) {
        super(context);
        init();
    }


    public CourseTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        init();
    }

    private void init() {
        // Inflating into this view makes the layout's text view a child, so the lookup below finds
        // it; setTagData relies on this having run in every constructor.
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_tagmview, this);
        hotWordView = findViewById(R.id.tag_hotword_view);
    }

    public void setOnTagClickListener(CourseTagListView.OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTagData(String title, int position) {
        this.title = title;
        hotWordView.setText(title);
    }

}
