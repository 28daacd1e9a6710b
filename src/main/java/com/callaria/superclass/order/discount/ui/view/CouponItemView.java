/*
 * Shows one coupon card: amount, title, an expiry or status line, scope text, and a panel that can
 * expand to list announcements and the courses the coupon applies to. setData binds a CouponData,
 * chooses the status line, fills the panel through updateCourseListContainer and restores whether
 * the panel is open from a list of expanded voucher ids that the caller keeps. Tapping the arrow
 * or the second container toggles the panel and reports the voucher id through
 * OnClickUpdateListener, so the caller can keep that id list current for later binds. Opacity
 * marks usability: setData dims any coupon whose status is not 1, and
 * isSelectedNotSuperimpositionCoupon adjusts it against the current selection.
 */
package com.callaria.superclass.order.discount.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.CouponData;

import java.util.List;

public class CouponItemView extends LinearLayout implements View.OnClickListener {
    private final static int COUPON_TYPE_ALL_USED = 0;

    private ImageView selectTagView;
    private ImageView clickTagView;
    /**
     * Null until setData gets a non-null coupon; onClick and isSelectedNotSuperimpositionCoupon
     * read the voucher id and combo flag from it.
     */
    private CouponData data;
    private TextView priceView;
    private TextView couponTypeView;
    private TextView couponTitleView;
    private TextView couponDesView;
    private ImageView couponUsedStatusView;
    private TextView newContentView;
    private View oldContentView;
    private View lastDivider;
    private View courseDetailContainer;
    private TextView courseTitleView;
    private TextView courseDetailView;
    private TextView courseInfoView;
    private OnClickUpdateListener listener;

    public CouponItemView(Context context) {
        super(context);
    }

    public CouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        oldContentView = findViewById(R.id.couponitemview_old_contentview);
        newContentView = findViewById(R.id.couponitemview_new_contentview);
        selectTagView = findViewById(R.id.couponitemview_select_tag);
        priceView = findViewById(R.id.coupon_price);
        couponTitleView = findViewById(R.id.coupon_title);
        couponDesView = findViewById(R.id.coupon_des);
        couponTypeView = findViewById(R.id.coupon_type);
        clickTagView = findViewById(R.id.coupon_click_tag);
        couponUsedStatusView = findViewById(R.id.coupon_use_status);
        // The arrow and the second container share one handler, so tapping either toggles the same
        // panel.
        clickTagView.setOnClickListener(this);
        LinearLayout secondContainer = findViewById(R.id.coupon_second_container);
        secondContainer.setOnClickListener(this);

        lastDivider = findViewById(R.id.coupon_last_divider);
        courseDetailContainer = findViewById(R.id.coupon_course_detail_container);
        courseTitleView = findViewById(R.id.coupon_course_title_view);
        courseDetailView = findViewById(R.id.coupon_course_detail_view);
        courseInfoView = findViewById(R.id.coupon_course_info_view);
    }

    /**
     * Fills the expandable panel: announcements joined by line breaks on top, then the detail
     * text, then an optional line of course titles.
     */
    private void updateCourseListContainer(CouponData.DetailData data) {
        if (data != null) {
            if(data.announcements!=null && data.announcements.size() >0){
                courseTitleView.setVisibility(VISIBLE);
                String announcement = "";
                // Joins with a line break after every entry except the last, for example ["a",
                // "b"] becomes "a\nb".
                for(int i=0;i<data.announcements.size();i++){
                    announcement = announcement + data.announcements.get(i)+(i==data.announcements.size() -1? "": "\n");
                }
                courseTitleView.setText(announcement);
            }else{
                courseTitleView.setVisibility(GONE);
            }
            courseDetailView.setText(data.detail);
            // Hidden up front so that when detail_type is not 0 but the title list is null or
            // empty, the course line stays hidden.
            courseInfoView.setVisibility(GONE);
            // Type 0 shows the detail in black with no course line; any other type greys the
            // detail and lists the applicable course titles under it.
            if (data.detail_type == 0) {
                courseInfoView.setVisibility(GONE);
                courseDetailView.setTextColor(getResources().getColor(R.color.common_black_color));
            } else {
                courseDetailView.setTextColor(getResources().getColor(R.color.common_gray_color));
                if (data.available_course_titles != null && data.available_course_titles.size() > 0) {
                    List<String> titleList = data.available_course_titles;
                    StringBuilder builder = new StringBuilder();
                    // Puts the separator between titles only, for example ["A", "B", "C"] becomes
                    // "A、B、C".
                    for (int i = 0; i < titleList.size(); i++) {
                        builder.append(titleList.get(i));
                        if (i != titleList.size() - 1) {
                            builder.append("、");
                        }
                    }
                    courseInfoView.setVisibility(VISIBLE);
                    courseInfoView.setText(builder.toString());
                }
            }
        }
    }

    /**
     * Full opacity marks a usable coupon, 0.6 a dimmed one.
     */
    private void updateViewBackground(boolean isValid) {
        if (isValid) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.6f);
        }
    }

    /**
     * With a non-combinable coupon selected and the third flag true, opacity follows this coupon's
     * support_combo; with neither kind selected the card is dimmed; with only a combinable coupon
     * selected opacity is left unchanged.
     */
    public void isSelectedNotSuperimpositionCoupon(boolean isSelectedSuperPositionCoupon, boolean isSelectedNotSuperPositionCoupon, boolean couponData) {
        if(isSelectedNotSuperPositionCoupon){
            if(couponData){
                if(data!=null) {
                    updateViewBackground(data.support_combo);
                }
            }
        }else{
            if(!isSelectedSuperPositionCoupon){
                updateViewBackground(false);
            }
        }
    }

    /**
     * A null coupon leaves the card and the stored data untouched.
     */
    public void setData(CouponData data, boolean hasSelectTag, boolean isSelected, boolean hasLastDivider, List<String> expandIds) {
        if (data != null) {
            this.data = data;
            // dead_line is in seconds and is multiplied by 1000 for milliseconds; the
            // expires-today line takes priority over every status label.
            if (DateTimeUtils.isToday(data.dead_line * 1000L)) {
                couponDesView.setTextColor(getResources().getColor(R.color.common_red_color));
                couponDesView.setText("今日到期");
            } else if (data.status == 2 || data.status == 3 || data.status == 0) {
                couponDesView.setTextColor(getResources().getColor(R.color.common_gray_color));
                // Status 2 shows used, 3 expired and 0 pending activation, all in grey.
                couponDesView.setText(data.status == 2 ? "已使用" : data.status == 3 ? "已过期" : data.status == 0 ? "待激活" : "使用说明");
            } else {
                couponDesView.setTextColor(getResources().getColor(R.color.common_black_color));
                couponDesView.setText(data.validate_period);
            }
            couponTitleView.setText(data.title);
            if (hasSelectTag) {
                // price is a string of hundredths, parsed and divided with integer division, so
                // "1550" shows 15.
                priceView.setText(String.valueOf(Integer.parseInt(data.price)/100));
                selectTagView.setVisibility(VISIBLE);
                selectTagView.setImageResource(isSelected ? R.drawable.agreed : R.drawable.disagree);
                couponUsedStatusView.setVisibility(GONE);
            } else {
                priceView.setText(String.valueOf(Integer.parseInt(data.price)/100));
                selectTagView.setVisibility(GONE);
                couponUsedStatusView.setVisibility(GONE);
            }
            couponTypeView.setText(data.scope_detail.scope_tip);
            updateCourseListContainer(data.scope_detail);
            if (!TextUtils.isEmpty(data.scope_desc)) {
                // The converted text is written back into the coupon object itself, so a later
                // bind of the same object finds line breaks already in place.
                if (data.scope_desc.contains("</br>")) {
                    data.scope_desc = data.scope_desc.replace("</br>", "\n");
                }
                newContentView.setText(data.scope_desc);
                newContentView.setVisibility(VISIBLE);
                oldContentView.setVisibility(GONE);
            } else {
                newContentView.setVisibility(GONE);
                oldContentView.setVisibility(VISIBLE);
            }
            // Only status 1 keeps full opacity; every other status is dimmed.
            updateViewBackground(data.status == 1);
            lastDivider.setVisibility(hasLastDivider ? VISIBLE : GONE);

            // A matching voucher id opens the panel and stops the loop; each miss closes it, so
            // after the loop the panel is open only if some id matched. Because every branch sets
            // both the arrow and the panel, no open state is left over from an earlier bind.
            if (expandIds != null && expandIds.size() > 0) {
                for (int i = 0; i < expandIds.size(); i++) {
                    if (expandIds.get(i).equals(data.user_voucher_id)) {
                        clickTagView.setImageResource(R.drawable.openup);
                        courseDetailContainer.setVisibility(VISIBLE);
                        break;
                    } else {
                        clickTagView.setImageResource(R.drawable.opendown);
                        courseDetailContainer.setVisibility(GONE);
                    }
                }
            } else {
                clickTagView.setImageResource(R.drawable.opendown);
                courseDetailContainer.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The container and the arrow icon toggle. The listener must be set before the first tap or this
        // throws.
        if (v.getId() == R.id.coupon_second_container || v.getId() == R.id.coupon_click_tag) {
            // The panel's current visibility decides the direction; the listener hears onRetract
            // after the panel is hidden and onUnfold before it is shown.
            if(courseDetailContainer.getVisibility() ==View.VISIBLE){
                clickTagView.setImageResource(R.drawable.opendown);
                courseDetailContainer.setVisibility(GONE);
                listener.onRetract(data.user_voucher_id);
            }else{
                clickTagView.setImageResource(R.drawable.openup);
                listener.onUnfold(data.user_voucher_id);
                courseDetailContainer.setVisibility(VISIBLE);
            }
        }
    }

    public void setOnClickUpdateListener(OnClickUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the owner record which voucher ids are expanded, so that list can be passed back to
     * setData.
     */
    public interface OnClickUpdateListener {
        void onUnfold(String couponId);

        void onRetract(String couponId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
