/*
 * Renders one selectable course entry in a course dialog. The entry is a stack of
 * CommonSlaveCourseView rows: one for the main course, plus one for each non-main member of a
 * course set. Child views are looked up in onFinishInflate, so the view must come from an inflated
 * layout before selectCourse or setData is used. setData chooses the long or short divider, clears
 * earlier rows and adds the main course row. When the set has sub-courses, it also shows a bundle
 * banner with the discount and appends the sub-course rows.
 */
package com.callaria.superclass.courser.class_detail.ui.view.common_dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.comment.network.bean.CommonCourseData;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

import java.util.Locale;

/**
 * Description: 课程Item(系列课=主课+从课，非系列课直接显示主课信息)
 */

public class CommonCourseItemView extends LinearLayout {
    private LinearLayout courseContainer;

    private View longDividerView;

    private View shortDividerView;

    private RelativeLayout favourableContainer;

    private TextView favourableView;

    private ImageView selectedImg;

    private RelativeLayout imgContainer;

    public CommonCourseItemView(Context context) {
        super(context);
    }

    public CommonCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonCourseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        favourableView = findViewById(R.id.commoncourseitemview_favourable_view);
        courseContainer = findViewById(R.id.commoncourseitemview_course_container);
        shortDividerView = findViewById(R.id.commoncourseitemview_short_divider);
        longDividerView = findViewById(R.id.commoncourseitemview_long_divider);
        favourableContainer = findViewById(R.id.commoncourseitemview_favourable_container);
        selectedImg = findViewById(R.id.img_selected);
        imgContainer = findViewById(R.id.image_container);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Both states keep the check-image container visible; only the drawable switches between the
     * selected and unselected resources.
     */
    public void selectCourse(boolean isSelected) {
        if (isSelected) {
            imgContainer.setVisibility(VISIBLE);
            selectedImg.setImageResource(R.drawable.classcourse_recommend_selected);
        } else {
            imgContainer.setVisibility(VISIBLE);
            selectedImg.setImageResource(R.drawable.classcourse_recommend_unselected);
        }
    }

    public void setData(CommonCourseData courseData, boolean isSpecialDivider, ClassCourseDetailData.SubClazzData liveClazzDetail) {
        // The two dividers are mutually exclusive: isSpecialDivider shows the long one and hides
        // the short one, otherwise the reverse.
        longDividerView.setVisibility(isSpecialDivider ? View.VISIBLE : View.GONE);
        shortDividerView.setVisibility(isSpecialDivider ? View.GONE : View.VISIBLE);

        if (courseContainer != null) {
            courseContainer.removeAllViews();
        }

        if (courseData != null) {
            // The main course row gets liveClazzDetail as its sub-class data, so its promotion
            // price and timed promotions come from that object, not from courseData.data. That
            // row's setData reads it without a check, so it must be non-null whenever
            // courseData.data is set.
            if (courseData.data != null) {
                // Hidden here and shown again below only when the set has sub-courses, so a plain
                // course never shows the bundle banner.
                favourableContainer.setVisibility(View.GONE);
                CommonSlaveCourseView courseView = new CommonSlaveCourseView(getContext());
                courseView.setData(courseData.data, liveClazzDetail);
                courseContainer.addView(courseView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            if (courseData.clazzSetData != null && courseData.clazzSetData.sub_clazz_list != null && courseData.clazzSetData.sub_clazz_list.size() > 0) {
                favourableContainer.setVisibility(View.VISIBLE);
                // discountPrice is a numeric string, and Integer.parseInt throws
                // NumberFormatException for anything else. A positive value such as "30" yields
                // the saving message with ¥30. Zero or a negative value yields the generic bundle
                // message, and null leaves the banner text as it was.
                if (courseData.clazzSetData.discountPrice != null) {
                    if ((Integer.parseInt(courseData.clazzSetData.discountPrice) > 0)) {
                        favourableView.setText(String.format(Locale.CHINA, "一起报名，立省¥%d", Integer.parseInt(courseData.clazzSetData.discountPrice)));
                    } else {
                        favourableView.setText("一起报名抢占名额，连续学习效果更佳");
                    }
                }
                for (int i = 0; i < courseData.clazzSetData.sub_clazz_list.size(); i++) {
                    // Main-course entries are skipped because the main course row, when present,
                    // came from courseData.data above. These rows are filled only through
                    // setClazzSetData and never receive a parent ClassCourseDetailData, so their
                    // struck original price stays hidden.
                    if (!courseData.clazzSetData.sub_clazz_list.get(i).isMainCourse) {
                        CommonSlaveCourseView courseView = new CommonSlaveCourseView(getContext());
                        courseView.setClazzSetData(courseData.clazzSetData.sub_clazz_list.get(i));
                        courseContainer.addView(courseView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }
    }
}
