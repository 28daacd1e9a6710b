/*
 * Row that shows one scheduled lecture: its title on one line, and below it the introduction
 * joined with the class-hours text. The child views are bound in onFinishInflate, so setData needs
 * an instance inflated from a layout containing both ids.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ScheduleCourseData;

public class ClassCourseItemView extends LinearLayout {

    private TextView titleView;

    private TextView desView;

    private ScheduleCourseData data;

    public ClassCourseItemView(Context context) {
        super(context);
    }

    public ClassCourseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassCourseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        titleView = findViewById(R.id.classcourseitemview_title);
        desView = findViewById(R.id.classcourseitemview_des);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * No-op; the flag is ignored.
     */
    public void setDivider(boolean showDivider) {
    }

    /**
     * A null argument leaves the previous content. Example: introduction "Algebra" and hours "2h"
     * give "Algebra · 2h". A null introduction with hours "2h" gives " · 2h" with a leading
     * separator, and empty hours give the introduction alone.
     */
    public void setData(ScheduleCourseData mData) {
        if (mData != null) {
            this.data = mData;
            titleView.setText(data.lecture_title);
            StringBuilder des = new StringBuilder();
            if (mData.introduction != null) {
                des.append(mData.introduction);
            }
            if (!TextUtils.isEmpty(mData.clazz_hours_desc)) {
                des.append(" · ").append(mData.clazz_hours_desc);
            }
            desView.setText(des.toString());
        }
    }
}
