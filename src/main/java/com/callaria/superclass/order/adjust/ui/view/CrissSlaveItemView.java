/*
 * Renders one course row: a title with a subject tag, a summary line, a price, and up to two
 * teachers with avatar, name and role. Both public setData overloads run updateViews for the text
 * and the price, and differ only in how they fill the teacher views. The one-argument form shows
 * the first one or two entries of the course's teacher list. The two-argument form shows only the
 * course's single teacher and hides the second slot. Every constructor calls initViews, which
 * inflates the layout and looks up the views once.
 */
package com.callaria.superclass.order.adjust.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.Course;
import com.callaria.superclass.order.pay.network.bean.TransferClassList;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.utils.TextUtils;
import com.callaria.superclass.ui.widget.CircularImage;

import java.text.DecimalFormat;
import java.util.List;

public class CrissSlaveItemView extends LinearLayout {
    public CrissSlaveItemView(Context context) {
        super(context);
        initViews();
    }

    public CrissSlaveItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CrissSlaveItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private TextView mCourseTitleView;
    private TextView mCourseSummaryView;
    private TextView mCourseRealPrice;
    private TextView mCourseRealPriceTag;
    private CircularImage mIconView1;
    private CircularImage mIconView2;

    private View secondTeacherContainer;
    private TextView mTeacherName1;
    private TextView mTeacherName2;

    private TextView teacherRoleView1;
    private TextView teacherRoleView2;

    /**
     * Pattern 0.00 always prints two decimals and at least one integer digit; rounding follows
     * DecimalFormat's default HALF_EVEN mode.
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.criss_slave_course_item, this);
        mCourseTitleView = findViewById(R.id.selecting_course_item_title);
        mCourseSummaryView = findViewById(R.id.selecting_course_item_summary);
        mCourseRealPrice = findViewById(R.id.selecting_course_item_reality_price);
        mCourseRealPriceTag = findViewById(R.id.selecting_course_item_reality_price_tag);
        mIconView1 = findViewById(R.id.selecting_course_item_teacher_icon1);
        mIconView2 = findViewById(R.id.selecting_course_item_teacher_icon2);
        secondTeacherContainer = findViewById(R.id.ll_second_teacher_container);
        mTeacherName1 = findViewById(R.id.first_teacher_name);
        mTeacherName2 = findViewById(R.id.second_teacher_name);

        teacherRoleView1 = findViewById(R.id.teacher_role_view1);
        teacherRoleView2 = findViewById(R.id.teacher_role_view2);
    }

    private void setPriceViews(Course data) {
        // With no course or no price, the price text and tag keep whatever they showed before.
        if (data != null && data.getPrice() != null) {
            // The stored price is divided by 100 before formatting, so 1999 shows as 19.99 and 5
            // shows as 0.05.
            float fPrice = data.getPrice().floatValue() / 100;
            mCourseRealPrice.setText(mDecimalFormat.format(fPrice));
            mCourseRealPriceTag.setVisibility(VISIBLE);
        }
    }

    private void setTeacherViews(List<Course.TeacherData> teacherData) {
        // A null or empty teacher list leaves every teacher view, including the second slot's
        // visibility, unchanged.
        if (teacherData != null && teacherData.size() > 0) {
            ImageRender.getInstance().setImage(mIconView1,
                    teacherData.get(0).getTeacherIcon(),
                    R.drawable.defaultavatar_default,
                    R.drawable.defaultavatar_default);
            mTeacherName1.setText(teacherData.get(0).getTeacherName());
            teacherRoleView1.setText(StringUtils.getTeacherRoleString(teacherData.get(0).getTeacherRole(), 1));
            // One teacher hides the second slot; the else-if branch runs only for two or more, and
            // teachers past the second are not shown.
            if (teacherData.size() == 1) {
                secondTeacherContainer.setVisibility(GONE);
            } else if (teacherData.size() > 1) {
                secondTeacherContainer.setVisibility(VISIBLE);
                ImageRender.getInstance().setImage(mIconView2, teacherData.get(1).getTeacherIcon(),
                        R.drawable.defaultavatar_default,
                        R.drawable.defaultavatar_default);
                mTeacherName2.setText(teacherData.get(1).getTeacherName());
                teacherRoleView2.setText(StringUtils.getTeacherRoleString(teacherData.get(1).getTeacherRole(), 1));
            }
        }
    }

    private void updateTeacherViews(Course.TeacherData teacherData) {
        // The second slot is hidden first because this form only ever shows one teacher.
        secondTeacherContainer.setVisibility(GONE);
        // teacherData is used without a null check, so a course whose getTeacher returns null
        // throws NullPointerException here.
        ImageRender.getInstance().setImage(mIconView1,
                teacherData.getTeacherIcon(),
                R.drawable.defaultavatar_default,
                R.drawable.defaultavatar_default);
        mTeacherName1.setText(teacherData.getTeacherName());
        teacherRoleView1.setText(StringUtils.getTeacherRoleString(teacherData.getTeacherRole(), 1));
    }


    private void updateViews(Course data) {
        if (data == null) {
            return;
        }
        String lectureName = data.getLectureDesc();
        String payStatus = data.getTitle();
        String time = data.getIntroduction();
        String tag = data.getSubjectFullName();
        // The course title goes in the title view with the subject full name as its tag; the
        // lecture description and introduction together make up the summary.
        TextUtils.addTagToTextView(getContext(), mCourseTitleView, payStatus, tag, 16);
        TextUtils.setIntroductionView(mCourseSummaryView, lectureName, time);
        setPriceViews(data);
    }

    public void setData(final Course data) {
        if (data == null) {
            return;
        }
        updateViews(data);
        setTeacherViews(data.getTeacherList());
    }

    /**
     * The teacher parameter is never read; the shown teacher always comes from data.getTeacher().
     */
    public void setData(final Course data, final Course.TeacherData teacher) {
        if (data == null) {
            return;
        }
        updateViews(data);
        updateTeacherViews(data.getTeacher());
    }

    public void setClazz(TransferClassList.Clazz clazz) {

    }
}
