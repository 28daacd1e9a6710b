/*
 * Builds the discount summary on the course page and opens the full discount sheet. setData clears
 * the container and adds one DiscountDetailItemView row per usable entry, choosing the row's
 * content by discountType. It also keeps the list and the joint-course flag for later. showDialog
 * then prunes that same list and passes it, with the flag and the course data, to a new
 * DiscountDialog, so setData must run first for the dialog to get any entries.
 * getDirectReductionStr separately turns a countdown's remaining count and time into a colored
 * reminder line.
 */
package com.callaria.superclass.courser.class_detail.ui.view.discount;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.util.CourseDateUtil;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.DiscountDetailData;
import com.callaria.superclass.ui.utils.DisplayUtils;

import java.util.List;

/**
 * Description: 课程详情页优惠信息
 */
public class DiscountDetailView extends RelativeLayout {

    private final Context context;
    /**
     * The same list object passed to setData; showDialog removes entries from it in place.
     */
    private List<DiscountDetailData> data;
    private LinearLayout mContainer;
    private DiscountDialog dialog;
    private boolean isJoint = false;//是否是组合课

    public DiscountDetailView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DiscountDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DiscountDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 创建一个优惠文案TextView
     */
    private TextView createDiscountTitleView(String titleText) {
        // Plain 12dp dark text, used for the single-line discount types 3 and 4.
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(getResources().getColor(R.color.color_333F4F));
        textView.setText(titleText);
        return textView;
    }

    /**
     * Picks one of three message templates: time only when the count is empty or "0", count only
     * when the raw time is empty, and both otherwise.
     */
    private SpannableString getDirectReductionStr(DiscountDetailData.CountDown countDown) {
        String count = countDown.getRemainingCount();
        String time = countDown.getRemainingTime();
        // A time that does not parse as a long, or any failure while formatting, becomes an empty
        // string instead of an error; for example "abc" yields "".
        if (!TextUtils.isEmpty(time)) {
            try {
                time = CourseDateUtil.formatDate(Long.parseLong(time));
            } catch (Exception e) {
                time = "";
            }
        } else {
            time = "";
        }
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(getResources().getColor(R.color.color_FF382E));
        // A count of "0" is treated like no count, so only the deadline template is used, even if
        // the time ended up empty.
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            String lina1Str = getResources().getString(R.string.course_discount_hint_time, time);
            SpannableString spannableString = new SpannableString(lina1Str);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.spToPx(getContext(), 10));
            // Red runs from character 4 to the end, and only the final character is drawn at 10sp;
            // the formatted string must be at least 4 characters long or setSpan throws.
            spannableString.setSpan(colorSpan, 4, lina1Str.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, lina1Str.length() - 1, lina1Str.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (TextUtils.isEmpty(countDown.getRemainingTime())) {
            String lina1Str = getResources().getString(R.string.course_discount_hint_count, count);
            SpannableString spannableString = new SpannableString(lina1Str);
            // Red covers character 6 up to, but not including, the last character.
            spannableString.setSpan(colorSpan, 6, lina1Str.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            String lina1Str = getResources().getString(R.string.course_discount_hint_count_time, count, time);
            SpannableString spannableString = new SpannableString(lina1Str);
            // A second span instance is needed because one span object can be attached at only one
            // range of a SpannableString.
            ForegroundColorSpan colorSpan2 =
                    new ForegroundColorSpan(getResources().getColor(R.color.color_FF382E));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.spToPx(getContext(), 10));
            // The red ranges follow the count's length. For count "12" the first span covers
            // characters 6 to 8 and the second starts at 15, so the count and the time are
            // highlighted separately.
            spannableString.setSpan(colorSpan2, 6, 6 + count.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, count.length() + 13, lina1Str.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, lina1Str.length() - 1, lina1Str.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    public void initView() {
        // Inflating with this view as root attaches the layout's children directly to it; the
        // container id must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.view_discount_detail, this);
        mContainer = findViewById(R.id.classcoursedetail_discount_container);
    }

    public void setData(List<DiscountDetailData> data, boolean isJoint) {
        // A null list returns early and leaves the previous rows and the stored list in place.
        if (data == null) {
            return;
        }
        mContainer.removeAllViews();
        this.data = data;
        this.isJoint = isJoint;
        for (int i = 0; i < data.size(); i++) {
            DiscountDetailData d = data.get(i);
            // Entries without a title list are dropped from the display but stay in the stored
            // list.
            if (d == null || d.discountTitle == null) {
                continue;
            }
            DiscountDetailItemView discountDetailItemView = new DiscountDetailItemView(getContext());
            // One params object is shared by every text view added to this row; its 10dp left
            // margin spaces them from the label and from each other.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.FILL_HORIZONTAL;
            layoutParams.setMargins(DisplayUtils.dp2px(getContext(), 10), 0, 0, 0);
            discountDetailItemView.mLabel.setText(d.typeName);
            // Types not listed here, such as 1, get no row, so the item view built above is
            // discarded.
            switch (d.discountType) {
                case 0:
                    // 最多显示2个
                    int max = d.discountTitle.size() >= 3 ? 2 : d.discountTitle.size();
                    // One or two titles are all shown, and three or more are capped at two; for
                    // example 5 titles give 2 tags. The row is added even with zero titles and
                    // then shows only the label.
                    for (int j = 0; j < max; j++) {
                        TextView textView = new TextView(getContext());
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                        textView.setTextColor(getResources().getColor(R.color.color_FF382E));
                        textView.setPadding(DisplayUtils.dp2px(getContext(), 7), 0,
                                DisplayUtils.dp2px(getContext(), 7), 0);
                        textView.setBackgroundResource(R.drawable.bg_full_discount);
                        textView.setText(d.discountTitle.get(j));
                        // Sets the shared width to WRAP_CONTENT so each tag is only as wide as its
                        // text; because the params are reused, every tag in the row gets this
                        // width.
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        discountDetailItemView.addView(textView, layoutParams);
                    }
                    // Declared here but in scope for the later cases, each of which assigns its
                    // own value before use.
                    LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemLayoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 13);
                    mContainer.addView(discountDetailItemView, itemLayoutParams);
                    break;
                case 3:
                case 4:
                    // An empty title list adds no row for these types.
                    if (d.discountTitle.isEmpty()) {
                        break;
                    }
                    discountDetailItemView.addView(createDiscountTitleView(d.discountTitle.get(0)), layoutParams);
                    // These rows have a fixed 18dp height instead of wrapping their content.
                    itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 18));
                    itemLayoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 13);
                    mContainer.addView(discountDetailItemView, itemLayoutParams);
                    break;
                case 2:
                    // Type 2 appears only for non-joint courses, matching showDialog, which drops
                    // type 2 for joint courses.
                    if (!isJoint && !d.discountTitle.isEmpty()) {
                        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemLayoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 13);
                        TextView discountSystemTipsView = new TextView(context);
                        discountSystemTipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        discountSystemTipsView.setText(d.discountTitle.get(0));
                        discountSystemTipsView.setTextColor(getResources().getColor(R.color.color_333F4F));
                        discountDetailItemView.addView(discountSystemTipsView, layoutParams);
                        mContainer.addView(discountDetailItemView, itemLayoutParams);
                    }
                    break;
            }
        }
    }

    public void showDialog(ClassCourseDetailData classCourseDetailData) {
        // Walking from the end keeps the indexes of unvisited entries valid after each remove.
        // Type 1 is always removed and type 2 only for joint courses. The rows already on screen
        // are not rebuilt.
        if (data != null) {
            // 移除类型1；组合课时再移除类型2
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i).discountType == 1) {
                    data.remove(i);
                } else if (data.get(i).discountType == 2 && isJoint) {
                    data.remove(i);
                }
            }
        }
        // Without course data no dialog is shown, but the list has already been pruned.
        if (classCourseDetailData != null) {
            // The dialog is built on each call, so it uses the current list, isJoint and course
            // data.
            dialog = new DiscountDialog(context, data, isJoint, classCourseDetailData);
            dialog.show();
        }
    }
}
