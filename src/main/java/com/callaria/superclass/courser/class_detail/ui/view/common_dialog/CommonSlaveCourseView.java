/*
 * Displays one course card with title and subject tag, difficulty, current and struck original
 * price, teachers, enrollment counts and lesson count. There are two entry points. setData fills
 * the card from a full ClassCourseDetailData plus a sub-class record that supplies the promotion
 * price and timed promotions, and it stores the detail object. setClazzSetData fills the card from
 * a sub-class record alone and compares against that stored detail object, which is null unless
 * setData ran earlier on the same view. Both paths share setTeacherAvatarViews for the lecturer
 * and counselor slots.
 */
package com.callaria.superclass.courser.class_detail.ui.view.common_dialog;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.common.bean.PromotionInfo;
import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.common.util.LimitPromotionTimer;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.util.CourseCommonUtil;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.utils.TextUtils;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

import java.util.List;

public class CommonSlaveCourseView extends LinearLayout {
    private CircularImage firstTeacherAvatar, secondTeacherAvatar;
    private TextView titleView, priceView, originalPriceView, promotionView;
    private TextView  lessonCount;
    private TextView firstTeacherNameView, secondTeacherNameView, teacherRoleView, teacherTagView, leftCountView;
    private TextView timeView;
    private DifficultyLevelTagView mDifficultyView;

    /**
     * Detail object kept by setData; setClazzSetData reads it to decide whether an original price
     * can be shown at all.
     */
    private ClassCourseDetailData data;
    private ClassCourseDetailData.SubClazzData subClazzData;
    /**
     * Created on the first type-1 promotion and reused for later ones on this view.
     */
    private LimitPromotionTimer timer;

    public CommonSlaveCourseView(Context context) {
        super(context);
        initViews();
    }

    public CommonSlaveCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonSlaveCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_commonslavecourse_itemview, this);

        titleView = findViewById(R.id.commonslaveview_tilte_view);
        mDifficultyView = findViewById(R.id.commonslaveview_difficulty_level);
        timeView = findViewById(R.id.commonslaveview_time_view);
        firstTeacherAvatar = findViewById(R.id.classcoursedetailactivity_first_teacher_avatar);
        firstTeacherNameView = findViewById(R.id.classcoursedetailactivity_first_teacher_name);
        teacherRoleView = findViewById(R.id.teacher_role_view);
        secondTeacherAvatar = findViewById(R.id.classcoursedetailactivity_second_teacher_avatar);
        secondTeacherNameView = findViewById(R.id.classcoursedetailactivity_second_teacher_name);
        teacherTagView = findViewById(R.id.classcoursedetail_teacher_tag_view);
        originalPriceView = findViewById(R.id.commonslaveview_original_price_view);
        priceView = findViewById(R.id.commonslaveview_real_price_view);
        leftCountView = findViewById(R.id.commonslaveview_enroll_count_view);
        lessonCount = findViewById(R.id.lesson_count);
        promotionView = findViewById(R.id.commoncourse_tv_promotion);
    }

    private void setDifficultyLevelView(int difficultyLevel) {
        mDifficultyView.setData(difficultyLevel);
    }

    /**
     * The first slot shows only the first listed teacher, with a role label; the second slot shows
     * the counselor passed separately, not a second entry of the list.
     */
    private void setTeacherAvatarViews(List<ClassCourseDetailData.TeacherInfoData> teachers, String counselorName, String counselorHeadUrl, String counselorRole) {
        if (teachers != null && teachers.size() > 0) {
            ImageRender.getInstance().setImage(firstTeacherAvatar, teachers.get(0).teacher_icon, R.drawable.defaultavatar_default);
            firstTeacherNameView.setText(setTeacherName(teachers.get(0).teacher_name));
            teacherRoleView.setText(StringUtils.getTeacherRoleString(teachers.get(0).teacherRole, 1));
            TextUtils.setCounselorRoleView(teacherTagView, counselorRole);
            ImageRender.getInstance().setImage(secondTeacherAvatar, counselorHeadUrl, R.drawable.defaultavatar_default);//设置辅导老师头像
            secondTeacherNameView.setText(counselorName);
        } else {
            // With no teachers, both slots get the default name and default avatar, the tag uses
            // the second-teacher title string, and the counselor arguments are not used.
            TextUtils.setCounselorRoleView(teacherTagView, getContext().getResources().getString(R.string.str_second_teacher_title));
            firstTeacherNameView.setText(setTeacherName(null));
            secondTeacherNameView.setText(setTeacherName(null));
            ImageRender.getInstance().setImage(firstTeacherAvatar, "", R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
            ImageRender.getInstance().setImage(secondTeacherAvatar, "", R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
        }
    }

    /**
     * Null or empty names fall back to the default_teacher_name string resource.
     */
    private String setTeacherName(String teacherName) {
        return android.text.TextUtils.isEmpty(teacherName) ? getContext().getString(R.string.default_teacher_name) : teacherName;
    }

    public void setClazzSetData(ClassCourseDetailData.SubClazzData subData) {
        subClazzData = subData;
        // Zero prints the free label and a positive value prints ¥ with the raw value; a negative
        // price leaves the price text as it was.
        if (subClazzData.promotion_price == 0) {
            priceView.setText("免费");
        } else if (subClazzData.promotion_price > 0) {
            priceView.setText(String.format("¥%s", subClazzData.promotion_price));
        }
        originalPriceView.setVisibility(VISIBLE);
        // Without a stored detail object there is nothing to compare against, so the original
        // price is hidden.
        if (data == null) {
            originalPriceView.setVisibility(GONE);
        } else if (data.getPrice() > subClazzData.promotion_price) {
            originalPriceView.setText(String.format("¥%s", CourseCommonUtil.getFormatPrice(data.getPrice())));
        } else if (data.getPrice() >= data.getOrigPrice()) {
            originalPriceView.setVisibility(GONE);
        } else {
            originalPriceView.setText(String.format("¥%s", CourseCommonUtil.getFormatPrice(data.getOrigPrice())));
        }
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing; it
        // is applied even when the view is hidden.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        setTeacherAvatarViews(subClazzData.teacher_list, subClazzData.counselor_name, subClazzData.counselor_icon, subClazzData.counselorRole);
        TextUtils.addTagToTextView(getContext(), titleView, subClazzData.title, subClazzData.subjectFullName, 15);
        setDifficultyLevelView(subClazzData.difficultyLevel);
        leftCountView.setText(String.format("已有%d人报名，余%d个名额", subClazzData.enrolled_count, subClazzData.left_count));
        // A lesson count of zero or less leaves the label empty instead of showing zero lessons.
        lessonCount.setText(subClazzData.lesson_count > 0 ? "共" + subClazzData.lesson_count + "节课" : "");
        // This path shows the first lesson's begin time in the time slot, while setData shows the
        // introduction text there.
        TextUtils.setIntroductionView(timeView, "", subClazzData.first_lesson_begin_time);
        // The sub-course path never shows a timed promotion.
        promotionView.setVisibility(GONE);
    }

    /**
     * Requires detailData, subData and detailData.lecture_list to be non-null, since each is read
     * without a check.
     */
    public void setData(ClassCourseDetailData detailData, ClassCourseDetailData.SubClazzData subData) {
        data = detailData;

        // Unlike setClazzSetData, a negative promotion price also prints the free label here. The
        // promoted price is printed raw through %s, while struck prices go through
        // CourseCommonUtil.getFormatPrice.
        if (subData.promotion_price <= 0) {
            priceView.setText("免费");
        } else {
            priceView.setText(String.format("¥%s", subData.promotion_price));
        }

        originalPriceView.setVisibility(VISIBLE);
        // If the list price is above the promotion price, the list price is struck, e.g. list 199
        // over promotion 99 shows ¥199. Otherwise, if the list price is at least the original
        // price, nothing is struck. Otherwise the original price is struck, e.g. list 99,
        // promotion 99, original 199 shows ¥199.
        if (detailData.getPrice() > subData.promotion_price) {
            originalPriceView.setText("¥" + CourseCommonUtil.getFormatPrice(detailData.getPrice()));
        } else if (detailData.getPrice() >= detailData.getOrigPrice()) {
            originalPriceView.setVisibility(GONE);
        } else {
            originalPriceView.setText("¥" + CourseCommonUtil.getFormatPrice(detailData.getOrigPrice()));
        }
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        setTeacherAvatarViews(detailData.teacher_list, detailData.counselor_name, detailData.counselor_icon, detailData.counselorRole);
        TextUtils.addTagToTextView(getContext(), titleView, detailData.title, detailData.subjectFullName, 15);
        setDifficultyLevelView(detailData.difficultyLevel);
        timeView.setText(detailData.introduction);
        // The lesson count comes from the lecture list size, e.g. 12 lectures give the 12-lesson
        // label; an empty list leaves the label blank.
        lessonCount.setText(detailData.lecture_list.size() > 0 ? "共" + detailData.lecture_list.size() + "节课" : "");
        leftCountView.setText(String.format("已有%d人报名，余%d个名额", detailData.enrolled_count, detailData.left_count));
        if (subData.promotion_list != null) {
            for (PromotionInfo promotionInfo : subData.promotion_list) {
                // Only type-1 promotions use the timer, and each matching entry is passed to
                // initPromotion with the same timer and the same promotion view.
                if (promotionInfo.type == 1) {
                    if (timer == null) {
                        timer = new LimitPromotionTimer(getContext());
                    }
                    timer.initPromotion(promotionView, promotionInfo);
                }
            }
        }
    }
}
