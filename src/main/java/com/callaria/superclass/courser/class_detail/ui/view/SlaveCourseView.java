/*
 * Displays a secondary course card in one of two modes, chosen by which setData overload is
 * called. The CommonCourseData overload hides the time row and shows unformatted prices, always
 * showing the original price struck through. The SubClazzData overload shows the time row, a
 * lesson count, formatted prices and a difficulty tag, and shows the original price only when it
 * exceeds the current one. Child views are inflated and looked up in every constructor, so either
 * overload can be called right after construction.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.util.CourseCommonUtil;
import com.callaria.superclass.ui.utils.TextUtils;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

public class SlaveCourseView extends LinearLayout {
    /**
     * Holds the last CommonCourseData bound through setData.
     */
    private ClassCourseDetailData.CommonCourseData data;

    private TextView titleView;
    private TextView desView;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView timeView;
    private TextView lectureDescView;
    private TextView timeDivider;
    private View timeContainer;
    private int mGradeId;
    private DifficultyLevelTagView mDifficultyLevelView;

    public SlaveCourseView(Context context) {
        super(context);
        initViews();
    }

    public SlaveCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SlaveCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_slavecourse_view, this);
        timeContainer = findViewById(R.id.time_container);
        titleView = findViewById(R.id.course_title);
        timeView = findViewById(R.id.discoveritemview_class_time);
        lectureDescView = findViewById(R.id.discoveritemview_lecture_desc);
        timeDivider = findViewById(R.id.discoveritemview_class_time_divider);
        desView = findViewById(R.id.course_des);
        priceView = findViewById(R.id.course_price);
        originalPriceView = findViewById(R.id.tv_course_original_price);
        mDifficultyLevelView = findViewById(R.id.salve_course_difficulty_level);
    }

    /**
     * Holds the last SubClazzData bound, separate from the data field used by the other overload.
     */
    private ClassCourseDetailData.SubClazzData clazzData;

    public void setData(final ClassCourseDetailData.CommonCourseData data) {
        if (data == null) {
            return;
        }
        // Hidden because this mode has no schedule; the other overload shows the row again, so a
        // reused view switching modes shows it correctly.
        timeContainer.setVisibility(GONE);
        this.data = data;
        titleView.setText(data.title);

        String priceFormat = getResources().getString(R.string.goods_pay_price_format);
        // Teacher role string and teacher name, then a fixed label and the counselor name, joined
        // with " | ".
        desView.setText(String.format("%s: %s | 二讲老师: %s", StringUtils.getTeacherRoleString(data.teacherRole, 1),
                data.teacher_name, data.counselor_name));
        // Prices go through String.valueOf with no price formatting, unlike in the SubClazzData
        // overload.
        priceView.setText(String.format(getResources().getString(R.string.goods_pay_price_format), String.valueOf(data.price)));
        originalPriceView.setVisibility(VISIBLE);
        originalPriceView.setText(String.format(priceFormat, String.valueOf(data.orig_price)));
        // setFlags replaces all paint flags, so anti-aliasing is set again along with
        // strike-through.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void setGradeId(int mGradeId) {
        this.mGradeId = mGradeId;
    }

    public void setData(final ClassCourseDetailData.SubClazzData clazzData) {
        if (clazzData == null) {
            return;
        }

        timeContainer.setVisibility(VISIBLE);
        this.clazzData = clazzData;
        TextUtils.addTagToTextView(getContext(), titleView, clazzData.title, clazzData.subjectFullName, 15);
        // The lesson-count line appears only for a positive count; zero or a negative count hides
        // it.
        if (clazzData.lesson_count > 0) {
            lectureDescView.setVisibility(VISIBLE);
            lectureDescView.setText(String.format(getResources().getString(R.string.slave_course_num),
                    clazzData.lesson_count));
        } else {
            lectureDescView.setVisibility(GONE);
        }
        // The divider separates the lesson count from the start time, so it shows only when both
        // are present.
        if (clazzData.lesson_count > 0 && !android.text.TextUtils.isEmpty(clazzData.first_lesson_begin_time)) {
            timeDivider.setVisibility(VISIBLE);
        } else {
            timeDivider.setVisibility(GONE);
        }
        // The start time is written even when empty, which clears any previous text.
        timeView.setText(clazzData.first_lesson_begin_time);
        String priceFormat = getResources().getString(R.string.goods_pay_price_format);
        // Unlike the other overload, the counselor label comes from the data's counselorRole.
        desView.setText(String.format("%s: %s | %s: %s",
                StringUtils.getTeacherRoleString(clazzData.teacherRole, 1),
                clazzData.teacher_name, clazzData.counselorRole,
                clazzData.counselor_name));
        priceView.setText(String.format(getResources().getString(R.string.goods_pay_price_format),
                CourseCommonUtil.getFormatPrice(clazzData.getPrice())));
        // For example, an original price of 199 against a price of 99 shows the struck-through
        // 199, while equal prices hide the original-price view.
        if (clazzData.getOrigPrice() > clazzData.getPrice()) {
            originalPriceView.setVisibility(VISIBLE);
            originalPriceView.setText(String.format(priceFormat,
                    CourseCommonUtil.getFormatPrice(clazzData.getOrigPrice())));
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            originalPriceView.setVisibility(GONE);
        }
        mDifficultyLevelView.setData(clazzData.difficultyLevel);
    }
}
