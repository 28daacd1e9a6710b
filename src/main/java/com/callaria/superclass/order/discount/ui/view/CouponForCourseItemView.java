/*
 * Shows one course that a coupon can be used on: teacher avatars and names, a description line, a
 * title, a price block and a difficulty tag, and opens the course detail screen when tapped. Child
 * views are looked up in onFinishInflate, so this view must be inflated from a layout that holds
 * those ids before setData is called. setData stores the course in a field that the click listener
 * reads later, then updateViews fills the teacher slots, texts and difficulty tag and hands the
 * price block to setPriceViews. Every teacher image goes through ImageRender with the same default
 * drawable passed for both fallback arguments.
 */
package com.callaria.superclass.order.discount.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.bean.CourseByCouponResult;
import com.callaria.superclass.order.pay.network.bean.SubCourseData;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.utils.TextUtils;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

public class CouponForCourseItemView extends LinearLayout {
    private TextView priceView;
    private View priceViewTip;
    private TextView originalPriceView;
    private TextView titleView;
    private TextView timeView;
    private View thirdTeacherContainer;
    private View secondTeacherContainer;
    private CircularImage firstTeacherAvatarView;
    private CircularImage firstTeacherAvatarView2;
    private TextView teacherTagView;
    private TextView firstTeacherNameView2;
    private TextView firstTeacherNameView;
    private CircularImage secondTeacherAvatarView;
    private TextView secondTeacherNameView;
    private SubCourseData subCourseData;
    /**
     * Last course given to setData; the click listener reads it at tap time, so a tap before any
     * data is bound does nothing.
     */
    private CourseByCouponResult.CourseDataForCoupon courseData;
    private View priceContainer;
    private DifficultyLevelTagView mDifficultyView;

    public CouponForCourseItemView(Context context) {
        super(context);
    }

    public CouponForCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponForCourseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children only exist once inflation has finished, so the lookups cannot run in the
        // constructors.
        initViews();
    }

    private void initViews() {
        priceView = findViewById(R.id.discoveritemview_class_price);
        priceViewTip = findViewById(R.id.discoveritemview_class_price_tip);
        originalPriceView = findViewById(R.id.discoveritemview_original_price);
        titleView = findViewById(R.id.courseitemview_tilte_view);
        mDifficultyView = findViewById(R.id.coupon_course_item_difficulty_level);
        timeView = findViewById(R.id.discoveritemview_class_time);

        firstTeacherAvatarView = findViewById(R.id.subcourseitemview_first_teacher_avatar2);
        firstTeacherNameView = findViewById(R.id.subcourseitemview_first_teacher_name2);

        secondTeacherContainer = findViewById(R.id.subcourseitemview_second_teacher_container);
        thirdTeacherContainer = findViewById(R.id.subcourseitemview_third_teacher_container);
        teacherTagView = findViewById(R.id.teacher_tag_view);

        firstTeacherAvatarView2 = findViewById(R.id.subcourseitemview_first_teacher_avatar);
        firstTeacherNameView2 = findViewById(R.id.subcourseitemview_first_teacher_name);
        secondTeacherAvatarView = findViewById(R.id.subcourseitemview_second_teacher_avatar2);
        secondTeacherNameView = findViewById(R.id.subcourseitemview_second_teacher_name2);
        priceContainer = findViewById(R.id.price_container);

        setOnClickListener(
                new OnClickListener() {
                    @Override public void onClick(View v) {
                        if(courseData!=null) {
                            // The course module's service is looked up through ARouter by path on
                            // every tap; if the result is null the tap is ignored.
                            CourserRouterService service = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(getContext());
                            if(service !=null) {
                                // Opens the detail screen for this course's clazzId; every other
                                // argument is fixed except the source type, which the service
                                // itself supplies.
                                service.jumpCourseDetailActivity(getContext(), courseData.clazzId, -1, 0, null, false, null, null, service.getCouponSourceType());
                            }
                        }
                    }
                }
        );
    }

    /**
     * The course is stored even when it is null, which disables taps, but the views keep their
     * earlier content because updateViews skips a null course.
     */
    public void setData(CourseByCouponResult.CourseDataForCoupon courseData, boolean isCouponCourse) {
        this.courseData = courseData;
        updateViews(courseData);
    }

    private void updateViews(CourseByCouponResult.CourseDataForCoupon courseData) {
        // Loaded once here because both the two-or-more branch and the no-lecturer branch use it
        // as the fallback name.
        String teacherNameDefault = getContext().getString(R.string.default_teacher_name);
        if (courseData != null) {
            // The first lecturer always takes the first slot; what fills the remaining slots
            // depends on how many lecturers there are.
            if(courseData.lecturerTeacherList != null && courseData.lecturerTeacherList.size() >0){
                ImageRender.getInstance().setImage(firstTeacherAvatarView, courseData.lecturerTeacherList.get(0).avatarUrl, getDefaultAvatarPlaceholder(), getDefaultMaleTeacherAvatar());
                firstTeacherNameView.setText(courseData.lecturerTeacherList.get(0).name);
                if(courseData.lecturerTeacherList.size()==1){
                    // INVISIBLE rather than GONE keeps the third slot's space in the layout, so
                    // the row does not shift between items with one lecturer and items with two.
                    thirdTeacherContainer.setVisibility(INVISIBLE);
                    //对于一个主讲也显示咨询老师
                    TextUtils.setCounselorRoleView(teacherTagView, courseData.mCounselorRole);
                    // With a single lecturer, the second slot shows the counselor; a null
                    // counselor name puts in the default name, and the avatar gets an empty URL
                    // with the default drawables.
                    if(courseData.counselorName != null){
                        ImageRender.getInstance().setImage(firstTeacherAvatarView2, courseData.counselorIconUrl, getDefaultAvatarPlaceholder(), getDefaultMaleTeacherAvatar());
                        firstTeacherNameView2.setText(courseData.counselorName);
                    } else {
                        firstTeacherNameView2.setText(R.string.default_teacher_name);
                        ImageRender.getInstance().setImage(firstTeacherAvatarView2, "", getDefaultAvatarPlaceholder(), getDefaultMaleTeacherAvatar());
                    }
                }else if(courseData.lecturerTeacherList.size() >=2 ) {
                    thirdTeacherContainer.setVisibility(VISIBLE);
                    teacherTagView.setText("主讲老师");
                    ImageRender.getInstance().setImage(firstTeacherAvatarView2, courseData.lecturerTeacherList.get(1).avatarUrl, getDefaultAvatarPlaceholder(), getDefaultMaleTeacherAvatar());
                    firstTeacherNameView2.setText(courseData.lecturerTeacherList.get(1).name);

                    if (courseData.counselorName != null) {
                        ImageRender.getInstance().setImage(secondTeacherAvatarView, courseData.counselorIconUrl, getDefaultAvatarPlaceholder(), getDefaultMaleTeacherAvatar());
                        secondTeacherNameView.setText(courseData.counselorName);
                    } else {
                        secondTeacherNameView.setText(teacherNameDefault);
                        ImageRender.getInstance().setImage(secondTeacherAvatarView, "",getDefaultAvatarPlaceholder(), getDefaultMaleTeacherAvatar());
                    }
                }

            }else{
                thirdTeacherContainer.setVisibility(INVISIBLE);
                TextUtils.setCounselorRoleView(teacherTagView, getContext().getResources().getString(R.string.str_second_teacher_title));
                firstTeacherNameView.setText(teacherNameDefault);
                firstTeacherNameView2.setText(teacherNameDefault);
                ImageRender.getInstance().setImage(firstTeacherAvatarView, "", getDefaultAvatarPlaceholder(), getDefaultMaleTeacherAvatar());
                ImageRender.getInstance().setImage(firstTeacherAvatarView2, "", getDefaultAvatarPlaceholder(), getDefaultMaleTeacherAvatar());
            }

            TextUtils.setIntroductionView(timeView, courseData.lectureDesc, courseData.introduction);
            // Course type 23 gets a fixed tag label after the title; every other type builds the
            // title from season and subject, and 16 is passed as the size in both cases.
            if (courseData.courseType == 23) {
                TextUtils.addTagToTextView(getContext(), titleView, courseData.title, "联报", 16);
            } else {
                TextUtils.setTitleViews2(getContext(), titleView, courseData.title, courseData.season, courseData.subjectName, 16);
            }
            setPriceViews(courseData);
            mDifficultyView.setData(courseData.difficultyLevel);
        }
    }

    /**
     * The price text is written first and the tip shown; a zero price then overwrites both, so
     * each bind starts again from that default.
     */
    private void setPriceViews(CourseByCouponResult.CourseDataForCoupon courseData) {
        if (courseData != null) {
            priceView.setText(String.valueOf(courseData.price));
            priceViewTip.setVisibility(VISIBLE);
            // A zero price shows the free label and hides both the struck-through original price
            // and the tip.
            if (courseData.price == 0) {
                priceView.setText("免费");
                originalPriceView.setVisibility(GONE);
                priceViewTip.setVisibility(GONE);
            } else {
                // Status 1 shows the original price struck through, for example origPrice 199
                // becomes " ¥199 "; status 0 hides it, and any other value leaves its visibility
                // as the previous bind left it.
                if (courseData.spikePriceStatus == 1) {
                    originalPriceView.setVisibility(VISIBLE);
                    originalPriceView.setText(String.format(" ¥%s ", courseData.origPrice));
                    // setFlags replaces the whole flag set of the paint, so anti-aliasing is
                    // listed again next to the strike-through.
                    originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else if (courseData.spikePriceStatus == 0) {
                    originalPriceView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Both helpers return the same drawable, so the placeholder and fallback images passed to
     * ImageRender are always identical.
     */
    public static int getDefaultAvatarPlaceholder() {
        return R.drawable.defaultavatar_default;
    }

    public static int getDefaultMaleTeacherAvatar() {
        return R.drawable.defaultavatar_default;
    }
}
