/*
 * Renders one course row of an order preview by inflating a fixed layout, caching its text views,
 * and then filling them from a course record through setData. The caller decides whether a divider
 * shows through isShowDivider, and may pass a market price that replaces the course's own price.
 * Gift courses get a colored tag in the title and have their price hidden.
 */
package com.callaria.superclass.order.preview.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.ui.utils.TextUtils;

import java.text.DecimalFormat;

public class CartGoodsCourseItemView extends LinearLayout {

    /**
     * Always prints two decimals, so 5 shows as 5.00 and 129.9 shows as 129.90.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private View dividerView;

    public CartGoodsCourseItemView(Context context) {
        super(context);
        initViews();
    }

    public CartGoodsCourseItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CartGoodsCourseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private TextView courseTitleView, firstNameView, teacherRoleView, timeTextView,coursePriceView,lectureNumberView, tvInGrade;

    /**
     * Called from every constructor, so each instance inflates the layout once into itself and all
     * view fields are set before setData runs.
     */
    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.cart_goods_course_item_view, this);
        dividerView = findViewById(R.id.view_divider);
        courseTitleView = findViewById(R.id.goodspayactivity_class_title);
        firstNameView = findViewById(R.id.goodspayactivity_first_teacher_name);
        teacherRoleView = findViewById(R.id.teacher_role_view);
        timeTextView = findViewById(R.id.goodspayactivity_class_time);
        coursePriceView = findViewById(R.id.goodspayactivity_course_price);
        lectureNumberView = findViewById(R.id.tv_lecture_number);
        tvInGrade = findViewById(R.id.in_grade);
    }

    public void isShowDivider(boolean isShow) {
        if (dividerView != null) {
            dividerView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }


    /**
     * A null courseData leaves every view as it was.
     */
    public void setData(ProductPayDetailData.CourseData courseData, float marketPrice) {
        if (courseData != null) {
            // courseSourceType 2 is a gift course: tagged and shown without price
            if (courseData.courseSourceType == 2) {
                TextUtils.addTagToTextView(getContext(), courseTitleView, courseData.title, "赠课", 14, Color.parseColor("#FF7908"), Color.parseColor("#F08123"));
            } else {
                TextUtils.addTagToTextView(getContext(), courseTitleView, courseData.title, courseData.subjectFullName, 14);
            }
            timeTextView.setText(courseData.introduction);
            lectureNumberView.setText(courseData.lecture_desc);
            firstNameView.setText(courseData.teacher_name);
            // The role text gets a trailing colon and space, so a role string R becomes "R: ".
            teacherRoleView.setText(String.format("%s: ", StringUtils.getTeacherRoleString(courseData.teacherRole, 1)));
            // A nonzero marketPrice takes priority and is formatted as given, without dividing by
            // 100, so 99.5 prints as 99.50. With marketPrice 0, a course price of 12990 prints as
            // 129.90. In both cases the surrounding format comes from a string resource.
            if (marketPrice != 0) {
                coursePriceView.setText(String.format(getResources().getString(R.string.goods_pay_price_format), decimalFormat.format(marketPrice)));
            } else {
                // course price is in cents
                coursePriceView.setText(String.format(getResources().getString(R.string.goods_pay_price_format), decimalFormat.format(courseData.price / 100f)));
            }
            // Price visibility is set on every call, so a row refilled with a non-gift course
            // after showing a gift course shows its price again.
            coursePriceView.setVisibility(courseData.courseSourceType == 2 ? GONE : VISIBLE);
            // A null or empty grade description hides the label; otherwise the description is
            // inserted into the in_grade format string.
            if (!android.text.TextUtils.isEmpty(courseData.titleGradeDesc)) {
                tvInGrade.setVisibility(VISIBLE);
                tvInGrade.setText(String.format(getContext().getResources().getString(R.string.in_grade), courseData.titleGradeDesc));
            } else {
                tvInGrade.setVisibility(GONE);
            }
        }
    }

}
