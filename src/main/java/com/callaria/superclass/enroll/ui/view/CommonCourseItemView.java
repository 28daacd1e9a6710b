/*
 * Shows one recommended bundle entry: a header course followed by its companion classes, an
 * optional savings banner and a selection marker. Child views are looked up only in
 * onFinishInflate, so the view must be inflated from a layout that contains those ids before
 * setData or selectCourse is called. setData rebuilds the course rows from scratch on every call,
 * creating a CommonSlaveCourseView for the main course data and one for each non-main class in the
 * set.
 */
package com.callaria.superclass.enroll.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.comment.network.bean.CommonCourseData;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

import java.math.BigDecimal;
import java.util.Locale;

public class CommonCourseItemView extends LinearLayout {

    private TextView favourableView;
    private LinearLayout courseContainer;
    private View shortDividerView;
    private View longDividerView;
    private RelativeLayout favourableContainer;
    private ImageView selectedImg;
    private RelativeLayout imgContainer;
    private View blankView;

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
     * Both branches make the image container visible; only the drawable switches between selected
     * and unselected.
     */
    public void selectCourse(boolean isSelectCourse) {

        if (isSelectCourse) {
            imgContainer.setVisibility(VISIBLE);
            selectedImg.setImageResource(R.drawable.classcourse_recommend_selected);
        } else {
            imgContainer.setVisibility(VISIBLE);
            selectedImg.setImageResource(R.drawable.classcourse_recommend_unselected);
        }
    }

    public void setData(CommonCourseData courseData, boolean longDivider, ClassCourseDetailData.SubClazzData subClazzData) {
        // Exactly one of the two dividers is shown after any call.
        longDividerView.setVisibility(longDivider ? VISIBLE : GONE);
        shortDividerView.setVisibility(longDivider ? GONE : VISIBLE);

        if (courseContainer != null) {
            // Clears rows from the previous call so that reusing this item does not stack course
            // rows.
            courseContainer.removeAllViews();
        }

        if (courseData != null) {
            if (courseData.data != null) {
                // Hidden here and shown again below only when the class set has at least one
                // entry; if neither block runs, the banner keeps its earlier visibility.
                favourableContainer.setVisibility(GONE);
                // subClazzData must be non-null here, since CommonSlaveCourseView.setData reads
                // its promotion price without a check.
                CommonSlaveCourseView mainCourseView = new CommonSlaveCourseView(getContext());
                mainCourseView.setData(courseData.data, subClazzData);
                courseContainer.addView(mainCourseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (courseData.clazzSetData != null && courseData.clazzSetData.sub_clazz_list != null && courseData.clazzSetData.sub_clazz_list.size() > 0) {
                favourableContainer.setVisibility(VISIBLE);
                // new BigDecimal throws NumberFormatException when discountPrice is not numeric
                // text.
                if (courseData.clazzSetData.discountPrice != null) {
                    // discountPrice is parsed as a decimal, so text such as "9.9" is shown as
                    // "9.9". For example, "30" becomes "一起报名，立省¥30", and 0 or
                    // below shows the generic line. A null value leaves the previous text in
                    // place.
                    BigDecimal discountPrice = new BigDecimal(courseData.clazzSetData.discountPrice);
                    if (discountPrice.signum() > 0) {
                        // stripTrailingZeros with toPlainString turns "10.00" into "10"; toString
                        // after stripping would give "1E+1".
                        favourableView.setText(String.format(Locale.CHINA, "一起报名，立省¥%s", discountPrice.stripTrailingZeros().toPlainString()));
                    } else {
                        favourableView.setText("一起报名抢占名额，连续学习效果更佳");
                    }
                }

                // Entries flagged isMainCourse are skipped; every other entry becomes its own row
                // after the main-course row, in list order.
                for (int i = 0; i < courseData.clazzSetData.sub_clazz_list.size(); i++) {
                    if (!courseData.clazzSetData.sub_clazz_list.get(i).isMainCourse) {
                        CommonSlaveCourseView subCourseView = new CommonSlaveCourseView(getContext());
                        subCourseView.setClazzSetData(courseData.clazzSetData.sub_clazz_list.get(i));
                        courseContainer.addView(subCourseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }

            }
        }
    }
}
