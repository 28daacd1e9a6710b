/*
 * Renders the course summary on a detail page: tagged title, introduction and lesson count,
 * difficulty, price with a struck-through original price, up to four service tags, related
 * sub-course or bundle rows, and the promotion count and countdown. The host drives it through
 * separate setters. setPriceView stores the selling price in mPrice and initDiscountView stores
 * the joint flag; initPromotion reads both, so those two should run before it. initPromotion runs
 * one CountDownTimer on the longest remaining promotion time and reports its end through
 * CountDownFinishListener. Clicks open the discount dialog or a cached service-tag dialog, using
 * data stored by onDataSuccess.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.discount.DiscountDetailView;
import com.callaria.superclass.courser.class_detail.util.CourseDateUtil;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.DiscountData;
import com.callaria.superclass.courser.common.network.bean.DiscountDetailData;
import com.callaria.superclass.courser.common.util.CourseCommonUtil;
import com.callaria.superclass.courser.common.util.DialogUtils;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the click listener for its own children: the discount container and the three
 * service-tag views all route to onClick, wired at the end of init.
 */
public class CourseInfoView extends ConstraintLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView introductionView;
    private TextView lectureDescView;
    private TextView timeDivider;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView sellCountDownView;
    private TextView promotionCountView;
    private TextView promotionTimeView;

    /**
     * Holds the ServiceItemView rows rebuilt by updateServiceContainer, and is also one of the
     * targets that opens the service dialog.
     */
    private LinearLayout serviceContainer;

    private DiscountDetailView mDiscountDetailView;
    /**
     * Receives one SlaveCourseView per sub-course or bundle course; it is emptied before each
     * refill so repeat calls don't stack rows.
     */
    private LinearLayout slaveCourseContainer;
    /**
     * setCommonCourseView shows and hides the related-course section through this view, not
     * through slaveCourseContainer.
     */
    private View commonContainer;
    private DifficultyLevelTagView mDifficultyLevelView;//难易度

    /**
     * Stays 0 until setPriceView runs; initPromotion compares the promotion price against it, so
     * calling initPromotion earlier treats the course as having no original price.
     */
    private int mPrice = 0;//课程原价
    /**
     * At most one timer is live: startCountDown cancels the previous one before creating another,
     * and onDestroy cancels and clears it.
     */
    private CountDownTimer mDirectReductionTimer;

    private TextView classCourseLabelService;
    private View classCourseServiceDivider;
    private ImageView ivClassCourseServiceMore;
    /**
     * Created on the first service click that has data, then reused, so a tag list that arrives
     * later does not rebuild it.
     */
    private Dialog courseServiceDialog;
    /**
     * Set only by onDataSuccess and read at click time by both dialogs.
     */
    private ClassCourseDetailData data;
    /**
     * Recorded by initDiscountView and reused by initPromotion to decide whether type-2 promotions
     * count.
     */
    private boolean isJoint = false;

    public CourseInfoView(@NonNull Context context) {
        super(context);
        init();
    }

    public CourseInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the layout is inflated and all view fields are bound before
     * any setter can run.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_info_layout, this);
        titleView = findViewById(R.id.classcoursedetailactivity_title);
        introductionView = findViewById(R.id.classcoursedetailactivity_introduction);
        lectureDescView = findViewById(R.id.discoveritemview_lecture_desc);
        timeDivider = findViewById(R.id.discoveritemview_class_time_divider);
        priceView = findViewById(R.id.classcoursedetailactivity_price);
        originalPriceView = findViewById(R.id.classcoursedetailactivity_original_price);
        sellCountDownView = findViewById(R.id.classcoursedetailactivity_sell_countdown);
        promotionCountView = findViewById(R.id.promotion_count);
        promotionTimeView = findViewById(R.id.promotion_time);
        mDiscountDetailView = findViewById(R.id.discount_container);
        serviceContainer = findViewById(R.id.classcoursedetail_service_container);
        slaveCourseContainer = findViewById(R.id.slavecourse_container);
        commonContainer = findViewById(R.id.commoncourse_container);
        mDifficultyLevelView = findViewById(R.id.classcoursedetailactivity_ll_difficulty);
        classCourseLabelService = findViewById(R.id.class_course_label_service);
        ivClassCourseServiceMore = findViewById(R.id.iv_class_course_service_more);
        classCourseServiceDivider = findViewById(R.id.class_course_service_divider);


        mDiscountDetailView.setOnClickListener(this);
        serviceContainer.setOnClickListener(this);
        findViewById(R.id.class_course_label_service).setOnClickListener(this);
        findViewById(R.id.iv_class_course_service_more).setOnClickListener(this);
    }

    public void setDiscountDetailViewVisible(boolean isVisible) {
        if (mDiscountDetailView != null) {
            mDiscountDetailView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Hides the discount view when the only promotion is type 1, or when it is type 2 on a joint
     * course; otherwise shows the view and hands it the whole list. With two or more promotions
     * neither single-entry test can hold, so every pass shows the view and passes the full list
     * again. A null or empty list leaves visibility untouched. Example: a single type-2 promotion
     * is shown when isJoint is false and hidden when it is true.
     */
    public void initDiscountView(DiscountData data, boolean isJoint) {
        this.isJoint = isJoint;
        if (data.promotionList != null && data.promotionList.size() != 0) {
            for (int i = 0; i < data.promotionList.size(); i++) {
                if (data.promotionList.get(i).discountType == 1 && data.promotionList.size() == 1) {
                    mDiscountDetailView.setVisibility(View.GONE);
                } else if (isJoint && data.promotionList.get(i).discountType == 2 && data.promotionList.size() == 1) {
                    mDiscountDetailView.setVisibility(View.GONE);
                } else {
                    mDiscountDetailView.setVisibility(View.VISIBLE);
                    mDiscountDetailView.setData(data.promotionList, isJoint);
                }
            }
        }
    }

    /**
     * 课程促销倒数
     */
    public void initPromotion(DiscountData data, CountDownFinishListener listener) {
        //展示促销价
        int price = data.getPromotionPrice();
        // A promotion price of 0 reads as free; the original price is struck through only when
        // setPriceView found a positive selling price.
        if (price == 0) {
            priceView.setText("免费");
            if (mPrice == 0) {
                originalPriceView.setVisibility(View.GONE);
            } else if (mPrice > 0) {
                originalPriceView.setVisibility(View.VISIBLE);
                originalPriceView.setText(String.format("¥%s", CourseCommonUtil.getFormatPrice(mPrice)));
                //添加中划线
                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        } else if (price > 0 && price < mPrice) {
            // A promotion price between 0 and mPrice replaces the displayed price. A price at or
            // above mPrice, or a negative one, leaves the labels as setPriceView set them.
            // Example: with mPrice 9900 and a promotion price of 4900, the view shows 4900 with
            // 9900 struck through, both formatted by getFormatPrice.
            priceView.setText(String.format("¥%s", CourseCommonUtil.getFormatPrice(price)));
            originalPriceView.setVisibility(View.VISIBLE);
            // The struck-through text here is mPrice, which replaces the origPrice text that
            // setPriceView may have shown.
            originalPriceView.setText(String.format("¥%s", CourseCommonUtil.getFormatPrice(mPrice)));
            //添加中划线
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        long delayTime = 0; //剩余时间
        long maxTimeRemaining = 0; // 用于跟踪最大的 delayTime
        //促销剩余名额与剩余时间展示
        if (data.promotionList != null && data.promotionList.size() > 0) {
            // Type-2 promotions count only on joint courses, and entries without a countDown are
            // ignored.
            for (int i = 0; i < data.promotionList.size(); i++) {
                if (data.promotionList.get(i).discountType == 2 && !isJoint) {
                    continue;
                }
                DiscountDetailData datas = data.promotionList.get(i);
                if (datas.countDown == null) {
                    continue;
                }
                // Each counted entry overwrites the count label, so the last counted entry decides
                // whether it shows and what it says; showing a count also hides the sell countdown
                // tip.
                if (!TextUtils.isEmpty(datas.countDown.getRemainingCount())) {
                    promotionCountView.setVisibility(View.VISIBLE);
                    String timeText = String.format(getContext().getString(R.string.promotion_count), datas.countDown.getRemainingCount());
                    promotionCountView.setText(timeText);
                    sellCountDownView.setVisibility(View.GONE);
                } else {
                    promotionCountView.setVisibility(GONE);
                }

                // Remaining times reduce to their maximum across counted entries. Example: entries
                // of 5000 and 90000 give 90000, which startCountDown then runs as milliseconds.
                if (!TextUtils.isEmpty(datas.countDown.getRemainingTime())) {
                    try {
                        long currentDelayTime = Long.parseLong(datas.countDown.getRemainingTime());
                        maxTimeRemaining = Math.max(maxTimeRemaining, currentDelayTime); // 更新 maxTimeRemaining
                    } catch (NumberFormatException e) {
                        // An unparsable value is skipped, so the maximum from other entries stands.
                        MyLogger.e("DiscountDetail", "Invalid remaining time");
                    }
                    // The time label is made visible even when parsing fails, and its text comes
                    // only from the timer's ticks.
                    promotionTimeView.setVisibility(View.VISIBLE);
                    // 剩余时间和倒计时均存在的情况下，剩余时间优先级大于倒计时
                    sellCountDownView.setVisibility(View.GONE);
                } else {
                    promotionTimeView.setVisibility(View.GONE);
                }
            }
        }
        delayTime = maxTimeRemaining; //赋值给 delayTime 激活延时
        // When no counted entry has a positive parsable time, no countdown starts and a timer from
        // an earlier call, if any, is left as it is.
        if (delayTime > 0) {
            startCountDown(delayTime, listener);
        }
    }

    /**
     * Replaces any running timer with one that lasts delayTime plus 500 ms and ticks every 100 ms,
     * writing the formatted remaining time into the promotion time label.
     */
    private void startCountDown(long delayTime, CountDownFinishListener listener) {
        if (mDirectReductionTimer != null) {
            mDirectReductionTimer.cancel();
            mDirectReductionTimer = null;
        }
        // Example: a delayTime of 60000 gives a 60500 ms timer; the first tick passes roughly
        // 60500 to formatDate, and ticks continue every 100 ms until onFinish.
        mDirectReductionTimer = new CountDownTimer(delayTime + 500, 100) {
            @Override
            public void onTick(long d) {
                String timeString = CourseDateUtil.formatDate(d);
                promotionTimeView.setText(String.format(getContext().getString(R.string.promotion_time), timeString));
            }

            @Override
            public void onFinish() {
                // On expiry the label gets a zero time string and the listener, which may be null,
                // is told.
                MyLogger.e("DiscountDetail", "Timer finished");
                promotionTimeView.setText(
                        String.format(getContext().getString(R.string.promotion_time), "00:00:00.0"));
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        mDirectReductionTimer.start();
    }

    /**
     * Dismisses the service dialog if it is showing; the cached instance is kept for the next
     * click.
     */
    public void onStop() {
        if (courseServiceDialog != null && courseServiceDialog.isShowing()) {
            courseServiceDialog.dismiss();
        }
    }

    /**
     * Cancels the countdown so it stops writing to the labels and stops calling the finish
     * listener after the host is destroyed.
     */
    public void onDestroy() {
        if (mDirectReductionTimer != null) {
            mDirectReductionTimer.cancel();
            mDirectReductionTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        // The discount click passes the stored data, which is null before onDataSuccess, to the
        // dialog and logs two statistics events.
        int id = view.getId();
        if (R.id.discount_container == id) {
            mDiscountDetailView.showDialog(data);
            HubbleStatisticsUtils.onEvent(getContext(), "5588650281101312");
            HubbleStatisticsUtils.onEvent(getContext(), "5588656600475648");
        } else if (R.id.classcoursedetail_service_container == id || R.id.iv_class_course_service_more == id || R.id.class_course_label_service == id) {
            // Until onDataSuccess has run, a service click does nothing because no dialog can be
            // built.
            if (courseServiceDialog == null && data != null) {
                courseServiceDialog = DialogUtils.dialogCourseTagView(getContext(), data.tag_list);
            }
            if (courseServiceDialog != null) {
                courseServiceDialog.show();
            }
        }
    }

    /**
     * Only stores the data for later clicks; it refreshes no views.
     */
    public void onDataSuccess(ClassCourseDetailData data) {
        this.data = data;
    }

    public void setTitleViews(String title, int courseType, String countText) {
        // Course type 23 always replaces the caller's tag text with a fixed tag; other types use
        // countText as given.
        if (courseType == 23) {
            countText = "联报";
        }
        com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(getContext(), titleView, title, countText,
                Gravity.CENTER);
    }

    /**
     * Shows the introduction and the lesson count separately, hiding each when empty, and shows
     * the divider only when both are present. Example: an empty introduction with lecture_desc set
     * shows just the formatted lesson count.
     */
    public void setIntroduction(ClassCourseDetailData data) {
        //课程简介
        introductionView.setText(data.introduction);
        if (!TextUtils.isEmpty(data.introduction)) {
            introductionView.setVisibility(View.VISIBLE);
            introductionView.setText(data.introduction);
        } else {
            introductionView.setVisibility(View.GONE);
        }
        //课时信息
        if (!TextUtils.isEmpty(data.lecture_desc)) {
            lectureDescView.setVisibility(View.VISIBLE);
            lectureDescView.setText(String.format("共%s", data.lecture_desc));
        } else {
            lectureDescView.setVisibility(View.GONE);
        }
        //分割线
        if (!TextUtils.isEmpty(data.introduction) && !TextUtils.isEmpty(data.lecture_desc)) {
            timeDivider.setVisibility(View.VISIBLE);
        } else {
            timeDivider.setVisibility(View.GONE);
        }
    }

    public void setDifficultyLevelView(int difficultyLevel) {
        mDifficultyLevelView.setData(difficultyLevel);
    }

    public void setPriceView(ClassCourseDetailData data) {
        //设置原价
        mPrice = data.getPrice();
        // The original price is shown, struck through by a span, only when it exceeds the selling
        // price and course_type is not 1; mPrice keeps the selling price for initPromotion.
        if (data.getOrigPrice() > mPrice && data.course_type != 1) {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setText("¥" + CourseCommonUtil.getFormatPrice(data.getOrigPrice()));
            SpannableString lineText = new SpannableString(originalPriceView.getText());
            StrikethroughSpan span = new StrikethroughSpan() {
                @Override
                public void updateDrawState(@NotNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setStrikeThruText(true);
                }
            };
            lineText.setSpan(span, 0, lineText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            originalPriceView.setText(lineText);
        } else {
            originalPriceView.setVisibility(View.GONE);
        }
        // A positive sellCountDown fills the sell tip format; zero or a negative value hides the
        // tip.
        if (data.sellCountDown > 0) {
            sellCountDownView.setText(
                    String.format(getResources().getString(R.string.sell_countdown_tip), data.sellCountDown));
            sellCountDownView.setVisibility(View.VISIBLE);
        } else {
            sellCountDownView.setVisibility(View.GONE);
        }

        // Zero or negative prices read as free.
        if (data.getPrice() <= 0) {
            priceView.setText("免费");
        } else {
            priceView.setText(String.format(getResources().getString(R.string.price_param_string),
                    CourseCommonUtil.getFormatPrice(data.getPrice())));
        }
    }

    /**
     * A null or empty list hides the container, label, arrow and divider together; otherwise all
     * four show.
     */
    public void updateTagViews(List<ClassCourseDetailData.TagData> tag_list) {
        if (tag_list != null && tag_list.size() > 0) {
            updateServiceContainer(tag_list);
            serviceContainer.setVisibility(View.VISIBLE);
            classCourseLabelService.setVisibility(View.VISIBLE);
            ivClassCourseServiceMore.setVisibility(View.VISIBLE);
            classCourseServiceDivider.setVisibility(View.VISIBLE);
        } else {
            serviceContainer.setVisibility(View.GONE);
            classCourseLabelService.setVisibility(View.GONE);
            ivClassCourseServiceMore.setVisibility(View.GONE);
            classCourseServiceDivider.setVisibility(View.GONE);
        }
    }

    private void updateServiceContainer(List<ClassCourseDetailData.TagData> tag_list) {
        serviceContainer.removeAllViews();
        // At most four tags are rendered, and setTagViewHidden is called on the last rendered
        // item. Example: six tags render items 0 to 3 and hide item 3; two tags render items 0 and
        // 1 and hide item 1.
        for (int i = 0; i < Math.min(tag_list.size(), 4); i++) {
            ServiceItemView itemView = new ServiceItemView(getContext());
            ClassCourseDetailData.TagData tagData = tag_list.get(i);
            itemView.setData(tagData.tag_title);
            if (i == tag_list.size() - 1 || i == 3) {
                itemView.setTagViewHidden();
            }
            serviceContainer.addView(itemView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Sub-courses take priority over bundle courses. Each row's bean gets main_course_id set to
     * this course's id before binding, so the input data is changed. When v_three_course_type is
     * neither 1 nor 2 and both sub_clazz_list and clazz_set_list are empty, the section's
     * visibility is left as it was.
     */
    public void setCommonCourseView(ClassCourseDetailData data) {
        //子课和关联组合课展示
        if (data.v_three_course_type == 1 ||
                (data.sub_clazz_list != null && data.sub_clazz_list.size() > 0)) {
            //子课和关联组合课
            if (data.sub_clazz_list != null && data.sub_clazz_list.size() > 0) {
                commonContainer.setVisibility(View.VISIBLE);
                slaveCourseContainer.removeAllViews();
                List<ClassCourseDetailData.SubClazzData> langtanList = data.sub_clazz_list;
                for (int i = 0, size = langtanList.size(); i < size; i++) {
                    SlaveCourseView itemView = new SlaveCourseView(getContext());
                    langtanList.get(i).main_course_id = data.course_id;
                    itemView.setData(langtanList.get(i));
                    // Only sub-course rows receive the grade id; bundle rows do not.
                    itemView.setGradeId(data.grade);
                    slaveCourseContainer.addView(itemView,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                }
            } else if (data.course_group_related != null && data.course_group_related.course_group_list != null
                    && data.course_group_related.course_group_list.size() > 0) {
                List<ClassCourseDetailData.CommonCourseData> landiList = data.course_group_related.course_group_list;
                commonContainer.setVisibility(View.VISIBLE);
                slaveCourseContainer.removeAllViews();
                for (int i = 0, size = landiList.size(); i < size; i++) {
                    SlaveCourseView itemView = new SlaveCourseView(getContext());
                    landiList.get(i).main_course_id = data.course_id;
                    itemView.setData(landiList.get(i));
                    slaveCourseContainer.addView(itemView,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                }
            } else {
                // Type 1 with neither list filled hides the section.
                commonContainer.setVisibility(View.GONE);
            }
        } else if (data.v_three_course_type == 2
                || (data.clazz_set_list != null && data.clazz_set_list.size() > 0)) {
            commonContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Notified when the promotion countdown runs out; a timer cancelled by startCountDown or
     * onDestroy does not call it.
     */
    public interface CountDownFinishListener {
        void onFinish();
    }
}
