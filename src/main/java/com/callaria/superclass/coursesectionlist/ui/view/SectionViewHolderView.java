/*
 * Hosts course-section row content in up to three frame slots together with a timeline made of a
 * time label, a dot, three line segments and a blank spacer. setContentView replaces whatever each
 * slot held. The timeline methods each set a fixed combination of visibilities and write a spacer
 * height: hideTimeline 33 dp, showAllTimeline 3 dp, showBottomTimeline 0 dp and withAll 3 dp.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.study.R;

/**
 * 课程目录列表项容器，支持多种样式的布局
 */
public class SectionViewHolderView extends ConstraintLayout {

    private FrameLayout mFlContainer;
    private FrameLayout mF2Container;
    private FrameLayout mF3Container;

    private View mViewLineDot;
    private View mViewLineBottom;
    private View mViewLineTop;
    private View mViewLineAll;
    private TextView mTvTime;
    private View mBlankView;

    public SectionViewHolderView(Context context) {
        super(context);
        onCreateView();
    }

    public SectionViewHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreateView();
    }

    public SectionViewHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView();
    }

    /**
     * 组件界面初始化定义
     */
    private void onCreateView() {
        // Every constructor runs this, so all fields are set before any public method is called.
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_course_section_container, this);
        mFlContainer = findViewById(R.id.course_section_container_fl);
        mF2Container = findViewById(R.id.course_section_container_f2);
        mF3Container = findViewById(R.id.course_section_container_f3);
        mTvTime = findViewById(R.id.course_section_container_tv_time);
        mViewLineBottom = findViewById(R.id.course_section_list_line_bottom);
        mViewLineTop = findViewById(R.id.course_section_list_line_top);
        mViewLineAll = findViewById(R.id.course_section_list_line_all);
        mViewLineDot = findViewById(R.id.course_section_list_dot);
        mBlankView= findViewById(R.id.course_section_blank_view);
    }

    public SectionViewHolderView hideTimeline() {
        // The time label and top line become GONE, while the dot, full line and bottom line stay
        // INVISIBLE and still reserve space. The spacer gets the largest of the four mode heights,
        // 33 dp.
        ViewGroup.LayoutParams layoutParams = mBlankView.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(getContext(), 33);

        mTvTime.setVisibility(GONE);
        mViewLineDot.setVisibility(INVISIBLE);
        mViewLineTop.setVisibility(GONE);
        mViewLineAll.setVisibility(INVISIBLE);
        mViewLineBottom.setVisibility(INVISIBLE);
        return this;
    }

    /**
     * removeAllViews runs first so a reused container never holds two rows. The view must not
     * already have a parent, or addView throws IllegalStateException.
     */
    public void setContentView(View view) {
        mFlContainer.removeAllViews();
        mFlContainer.addView(view);
    }

    /**
     * Fills all three slots the same way. Visibility of the second and third slots is left to
     * showContainer2 and showContainer3.
     */
    public void setContentView(View view, View view2, View view3) {
        mFlContainer.removeAllViews();
        mFlContainer.addView(view);
        mF2Container.removeAllViews();
        mF2Container.addView(view2);
        mF3Container.removeAllViews();
        mF3Container.addView(view3);
    }

    public SectionViewHolderView setTime(String time) {
        mTvTime.setText(time);
        return this;
    }

    /**
     * Only the full line is visible; the dot and partial lines keep their space while invisible,
     * and the time label is GONE. Unlike the other modes it returns nothing, so it ends a call
     * chain.
     */
    public void showAllTimeline() {
        mViewLineTop.setVisibility(INVISIBLE);
        mViewLineAll.setVisibility(VISIBLE);
        mViewLineDot.setVisibility(INVISIBLE);
        mViewLineBottom.setVisibility(INVISIBLE);
        mTvTime.setVisibility(GONE);
        ViewGroup.LayoutParams layoutParams = mBlankView.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(getContext(), 3);
    }

    /**
     * The time label's visibility is not touched, so it keeps whatever an earlier mode set.
     */
    public SectionViewHolderView showBottomTimeline() {
        mViewLineTop.setVisibility(INVISIBLE);
        mViewLineAll.setVisibility(INVISIBLE);
        mViewLineDot.setVisibility(VISIBLE);
        mViewLineBottom.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = mBlankView.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(getContext(), 0);
        return this;
    }

    public void showContainer2() {
        if (null != mF2Container) {
            mF2Container.setVisibility(VISIBLE);
        }
    }

    public void showContainer3() {
        if (null != mF3Container) {
            mF3Container.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示时间、圆点和完整时间轴
     */
    public SectionViewHolderView withAll() {
        // Same lines as showAllTimeline, except that the dot and time label are visible here.
        mTvTime.setVisibility(VISIBLE);
        mViewLineTop.setVisibility(INVISIBLE);
        mViewLineAll.setVisibility(VISIBLE);
        mViewLineDot.setVisibility(VISIBLE);
        mViewLineBottom.setVisibility(INVISIBLE);
        ViewGroup.LayoutParams layoutParams = mBlankView.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(getContext(), 3);
        return this;
    }


}
