/*
 * A course list item: inflates its item layout into this LinearLayout, and update fills it from a
 * TransferClassList.Clazz. It sets the tagged title, difficulty, one teacher row and introduction,
 * then the price. The price is read from a string in hundredths and shown with two decimals, or as
 * the free string at zero, plus a struck-through original price only when that one is higher.
 * Every visibility it relies on is set again on each update call, so the view can be refilled
 * safely with new data.
 */
package com.callaria.superclass.order.adjust.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.bean.TransferClassList;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.utils.TextUtils;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

import java.text.DecimalFormat;
import java.util.List;

public class SelectExChangeCourseItemView extends LinearLayout {

    /**
     * "0.00" keeps two decimals and a leading digit: 2500 / 100 gives "25.00", and 8 / 100 gives
     * "0.08".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    private TextView mCourseTitleView;
    private DifficultyLevelTagView mDifficultyView;
    private TextView mCourseSummaryView;

    private View mTeacherContent1;
    private View mTeacherContent2;
    private CircularImage mTeacherIcon1;
    private CircularImage mTeacherIcon2;
    private TextView mTeacherName1;
    private TextView mTeacherName2;


    private TextView mCourseOriginalPriceView;
    private TextView mPriceView;
    private View mPriceTipView;

    private TextView teacherRoleView1;
    private TextView teacherRoleView2;


    public SelectExChangeCourseItemView(Context context) {
        this(context, null);
    }

    /**
     * 默认男头像
     */
    public static int getDefaultMaleTeacherAvatar() {
        return R.drawable.defaultavatar_default;
    }

    /**
     * Depends on the child views found in the three-argument constructor, which all constructors
     * reach by chaining.
     */
    public void update(@NonNull TransferClassList.Clazz data) {
        TextUtils.addTagToTextView(getContext(), mCourseTitleView, data.getTitle(), data.getSubjectFullName(), 16);
        mDifficultyView.setData(data.getDifficultyLevel());

        // Both teacher containers start hidden, so data without teachers leaves no earlier teacher
        // visible.
        mTeacherContent1.setVisibility(GONE);
        mTeacherContent2.setVisibility(GONE);

        List<TransferClassList.User> teachers = data.getTeacherList();
        if (teachers != null && !teachers.isEmpty()) {
            // A single teacher goes into the first row from index 0, with 1 passed to
            // getTeacherRoleString. With two or more teachers, only the second row is shown, from
            // index 1, so for A and B only B is displayed. setImage gets the default avatar id for
            // both drawable arguments.
            if (teachers.size() == 1) {
                mTeacherContent1.setVisibility(VISIBLE);
                TransferClassList.User mainTeacher = teachers.get(0);
                ImageRender.getInstance().setImage(mTeacherIcon1, mainTeacher.getAvatarUrl(), getDefaultMaleTeacherAvatar(), getDefaultMaleTeacherAvatar());
                mTeacherName1.setText(mainTeacher.getName());
                teacherRoleView1.setText(StringUtils.getTeacherRoleString(mainTeacher.getTeacherRole(),1));
            } else {
                mTeacherContent2.setVisibility(VISIBLE);
                TransferClassList.User mainTeacher =teachers.get(1);
                ImageRender.getInstance().setImage(mTeacherIcon2, mainTeacher.getAvatarUrl(), getDefaultMaleTeacherAvatar(), getDefaultMaleTeacherAvatar());
                mTeacherName2.setText(mainTeacher.getName());
                teacherRoleView2.setText(StringUtils.getTeacherRoleString(mainTeacher.getTeacherRole(),2));
            }
        }
        TextUtils.setIntroductionView(mCourseSummaryView, data.getLectureDescription(), data.getIntroduction());

        //课程价格
        if (!android.text.TextUtils.isEmpty(data.getPrice())) {
            // The price string must parse as a float when non-empty, or Float.parseFloat throws
            // NumberFormatException. It is in hundredths: "2500" is shown as 25.00.
            mPriceView.setVisibility(VISIBLE);
            mPriceView.setText(mDecimalFormat.format(Float.parseFloat(data.getPrice()) / 100));
            mPriceTipView.setVisibility(VISIBLE);
            // At zero, the text becomes the free string and the tip and original price are hidden.
            // The following check may still show the original: price "0" with original "2500"
            // shows free next to a struck " ¥25.00 ".
            if (Float.parseFloat(data.getPrice()) == 0) {
                mPriceView.setText(getContext().getString(R.string.free));
                mCourseOriginalPriceView.setVisibility(View.GONE);
                mPriceTipView.setVisibility(GONE);
            }
            if (!android.text.TextUtils.isEmpty(data.getOriginalPrice()) && Float.parseFloat(data.getOriginalPrice()) > Float.parseFloat(data.getPrice())) {
                mCourseOriginalPriceView.setVisibility(View.VISIBLE);
                mCourseOriginalPriceView.setText(String.format(" ¥%s ", mDecimalFormat.format((Float.parseFloat(data.getOriginalPrice()) / 100))));
                // setFlags overwrites the existing paint flags with just strike-through and
                // anti-aliasing.
                mCourseOriginalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                mCourseOriginalPriceView.setVisibility(View.GONE);
            }

        } else {
            // A null or empty price hides the price, its tip and the original price.
            mPriceView.setVisibility(View.GONE);
            mPriceTipView.setVisibility(View.GONE);
            mCourseOriginalPriceView.setVisibility(GONE);
        }
    }

    public SelectExChangeCourseItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflate attaches the item layout as children of this view, so the lookups below find its
     * views.
     */
    public SelectExChangeCourseItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_classcourse_exchange_course_item_layout, this);

        mCourseTitleView = findViewById(R.id.courseitemview_tilte_view);
        mDifficultyView = findViewById(R.id.classcourseexchange_item_difficulty_level);
        mCourseSummaryView = findViewById(R.id.discoveritemview_class_time);

        mTeacherContent1 = findViewById(R.id.subcourseitemview_first_teacher_container);
        mTeacherContent2 = findViewById(R.id.subcourseitemview_second_teacher_container);
        mTeacherIcon1 = findViewById(R.id.subcourseitemview_first_teacher_avatar2);
        mTeacherIcon2 = findViewById(R.id.subcourseitemview_first_teacher_avatar);
        mTeacherName1 = findViewById(R.id.subcourseitemview_first_teacher_name2);
        mTeacherName2 = findViewById(R.id.subcourseitemview_first_teacher_name);

        mCourseOriginalPriceView = findViewById(R.id.discoveritemview_original_price);
        mPriceView = findViewById(R.id.discoveritemview_class_price);
        mPriceTipView = findViewById(R.id.discoveritemview_class_price_tip);

        teacherRoleView1 = findViewById(R.id.teacher_tag_view1);
        teacherRoleView2 = findViewById(R.id.teacher_tag_view);
    }
}
