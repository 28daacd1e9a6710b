/*
 * Renders one course row with price, struck-through original price, teachers, title tag,
 * difficulty, enrollment counts and lesson count. Each constructor inflates the row layout into
 * this view and caches its children, so the setters can be called right after construction. It is
 * filled in one of two ways: setClazzSetData takes a single class from a set and always hides the
 * promotion line, while setData takes full course details plus a class whose promotion price and
 * promotion list drive the price text and the limited-time countdown. Both routes share
 * setTeacherAvatarViews and setDifficultyLevelView.
 */
package com.callaria.superclass.enroll.ui.view;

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

    private TextView titleView;

    private DifficultyLevelTagView mDifficultyView;
    private TextView timeView;
    private CircularImage firstTeacherAvatar;
    private TextView firstTeacherNameView;
    private TextView teacherRoleView;
    private CircularImage secondTeacherAvatar;
    private TextView secondTeacherNameView;
    private TextView teacherTagView;
    private TextView originalPriceView;
    private TextView priceView;
    private TextView leftCountView;
    private TextView lessonCount;

    private ClassCourseDetailData data;
    private ClassCourseDetailData.SubClazzData subClazzData;

    /**
     * Created on the first limited-time promotion and reused by later setData calls on this view.
     */
    private LimitPromotionTimer timer;
    private TextView promotionView;
    /**
     * Equals 1, written in binary; it is the second argument passed to
     * StringUtils.getTeacherRoleString.
     */
    private final int DISCOUNT_TYPE_DIRECT_REDUCTION = 0b01;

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
        // Passing this as the root attaches the layout's children to this view, which lets the
        // findViewById calls below find them.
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

    /**
     * 设置难度等级Icon
     */
    private void setDifficultyLevelView(int level) {
        mDifficultyView.setData(level);

    }


    /**
     * 设置老师头像View
     */
    private void setTeacherAvatarViews(List<ClassCourseDetailData.TeacherInfoData> mTeacherInfoData, String counselorName, String counselorIcon, String counselorRole) {

        // Only the first teacher in the list is shown; the second slot shows the counselor's
        // avatar, name and role instead of a second teacher.
        if (mTeacherInfoData != null && mTeacherInfoData.size() > 0) {
            ImageRender.getInstance().setImage(firstTeacherAvatar, mTeacherInfoData.get(0).teacher_icon, R.drawable.defaultavatar_default);
            firstTeacherNameView.setText(setTeacherName(mTeacherInfoData.get(0).teacher_name));
            teacherRoleView.setText(StringUtils.getTeacherRoleString(mTeacherInfoData.get(0).teacherRole, DISCOUNT_TYPE_DIRECT_REDUCTION));

            TextUtils.setCounselorRoleView(teacherTagView, counselorRole);
            ImageRender.getInstance().setImage(secondTeacherAvatar, counselorIcon, R.drawable.defaultavatar_default);
            secondTeacherNameView.setText(counselorName);
        } else {
            // With no teachers, the tag gets the second-teacher title, both names fall back to the
            // default name and both avatars are given an empty URL with the default avatar as both
            // fallbacks.
            teacherTagView.setText(getContext().getResources().getString(R.string.str_second_teacher_title));
            firstTeacherNameView.setText(setTeacherName(null));
            secondTeacherNameView.setText(setTeacherName(null));
            ImageRender.getInstance().setImage(firstTeacherAvatar, "", R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
            ImageRender.getInstance().setImage(secondTeacherAvatar, "", R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
        }
    }

    /**
     * Returns the default teacher name string for null or empty input, otherwise the name
     * unchanged.
     */
    private String setTeacherName(String teacherName) {
        if (android.text.TextUtils.isEmpty(teacherName)) {
            return getContext().getString(R.string.default_teacher_name);
        }
        return teacherName;
    }

    /**
     * Stores the class and fills every field from it alone; subClazzData must not be null.
     */
    public void setClazzSetData(ClassCourseDetailData.SubClazzData subClazzData) {
        this.subClazzData = subClazzData;
        // A promotion price of 0 shows the free text and a positive one shows it after a yuan
        // sign; a negative price leaves the previous text.
        if(subClazzData.promotion_price == 0) {
            priceView.setText("免费");
        }else if(subClazzData.promotion_price > 0){
            priceView.setText(String.format("¥%s", subClazzData.promotion_price));
        }
        String originalPrice = "";
        // Picks the struck-through price: promotion 80 with price 100 shows the price 100;
        // promotion and price both 100 with original 120 shows 120; when all three match the view
        // is hidden.
        if (subClazzData.promotion_price != subClazzData.getPrice()) {
            originalPrice = CourseCommonUtil.getFormatPrice(subClazzData.getPrice());
            originalPriceView.setText(String.format("¥%s", originalPrice));
        } else if (subClazzData.getPrice() == subClazzData.getOrigPrice()) {
            originalPriceView.setVisibility(GONE);
        } else {
            originalPrice = CourseCommonUtil.getFormatPrice(subClazzData.getOrigPrice());
            originalPriceView.setText(String.format("¥%s", originalPrice));
        }
        // setFlags replaces the paint's flags with strike-through and anti-aliasing, and runs even
        // when the view is hidden.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        setTeacherAvatarViews(subClazzData.teacher_list, subClazzData.counselor_name, subClazzData.counselor_icon, subClazzData.counselorRole);


        TextUtils.addTagToTextView(getContext(), titleView, subClazzData.title, subClazzData.subjectFullName, 15);

        setDifficultyLevelView(subClazzData.difficultyLevel);

        // %d needs integral arguments; for 30 enrolled and 5 left this reads 已有30人报名，余5个名额.
        leftCountView.setText(String.format("已有%d人报名，余%d个名额", Integer.valueOf(subClazzData.enrolled_count), subClazzData.left_count));
        // Zero or fewer lessons leave the text empty instead of showing a count of 0.
        lessonCount.setText(subClazzData.lesson_count > 0 ? "共" + subClazzData.lesson_count + "节课" : "");
        String startTime = subClazzData.first_lesson_begin_time;
        TextUtils.setIntroductionView(timeView, "", startTime);
        // Promotion text is only shown through setData, so this route always hides it.
        promotionView.setVisibility(GONE);
    }

    /**
     * mSubClazzData must be non-null; it supplies the promotion price and promotion list while
     * courseData supplies everything else shown.
     */
    public void setData(ClassCourseDetailData courseData, ClassCourseDetailData.SubClazzData mSubClazzData) {
        this.data = courseData;
        // Unlike setClazzSetData, zero and negative promotion prices both show the free text.
        if(mSubClazzData.promotion_price > 0){
            priceView.setText(String.format("¥%s", mSubClazzData.promotion_price));
        }else {

            priceView.setText("免费");
        }
        String originalPrice = "";
        // The course's own price is struck through when it exceeds the promotion price, e.g. price
        // 100 with promotion 0 shows 免费 above the struck price 100; otherwise the original price
        // is struck only when it is above the price.
        if (courseData.getPrice() > mSubClazzData.promotion_price) {
            originalPrice = CourseCommonUtil.getFormatPrice(courseData.getPrice());
            originalPriceView.setText(String.format("¥%s", originalPrice));
        } else if (courseData.getPrice() >= courseData.getOrigPrice()) {
            originalPriceView.setVisibility(GONE);
        } else {
            originalPrice = CourseCommonUtil.getFormatPrice(courseData.getOrigPrice());
            originalPriceView.setText(String.format("¥%s", originalPrice));
        }
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        setTeacherAvatarViews(courseData.teacher_list, courseData.counselor_name, courseData.counselor_icon, courseData.counselorRole);

        TextUtils.addTagToTextView(getContext(), titleView, courseData.title, courseData.subjectFullName, 15);

        setDifficultyLevelView(courseData.difficultyLevel);
        timeView.setText(courseData.introduction);

        // The lesson count comes from the size of lecture_list, which must not be null.
        lessonCount.setText(courseData.lecture_list.size() > 0 ? "共" + courseData.lecture_list.size() + "节课" : "");

        leftCountView.setText(String.format("已有%d人报名，余%d个名额", Integer.valueOf(courseData.enrolled_count), Integer.valueOf(courseData.left_count)));

        // Only type 1 entries are handled; each is handed to the same timer and the same
        // promotionView, and other types are ignored.
        if (mSubClazzData.promotion_list != null) {
            for (PromotionInfo promotionInfo : mSubClazzData.promotion_list) {
                switch (promotionInfo.type) {
                    // limited-time promotion
                    case 1:
                        if (timer == null) {
                            timer = new LimitPromotionTimer(getContext());
                        }
                        timer.initPromotion(promotionView, promotionInfo);
                        break;
                }
            }
        }
    }
}
