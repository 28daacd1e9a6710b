/*
 * Renders one coupon card from a CouponBean.Coupon. The child views are looked up once in
 * onFinishInflate, so setData works only after the view has been inflated from a layout that
 * contains those ids. setData first works out whether the coupon is selected by matching its
 * userCouponNumber against the selected list. It then fills the title, price, validity range and
 * minimum-spend text, and picks colours and drawables. The isEnable flag switches text to grey and
 * blocks the selected background.
 */
package com.callaria.superclass.order.discount.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.CouponBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CouponView extends LinearLayout {

    private RelativeLayout couponContainer;
    private ImageView courseTypeImageView;
    private TextView couponTitleView;
    private TextView couponTimeView;
    private TextView couponDesView;
    private TextView couponPriceView;
    private TextView couponPriceTagView;
    private TextView couponFactorView;
    private ImageView couponSelectedTagView;
    private View longDivider;
    private View shortDivider;
    private TextView maxDiscountView;
    private TextView couponTitleTagView;
    private TextView supportCombView;

    public CouponView(Context context) {
        super(context);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Formats epoch milliseconds with the pattern yyyy.MM.dd, using a GregorianCalendar built in
     * the default time zone. A new formatter is created on each call, so the method shares no
     * state between callers.
     */
    public static String formatDateForCoupon(long date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(calendar.getTime());
    }

    /**
     * These lookups are the only place the fields are assigned. Until onFinishInflate has run they
     * are null, and setData would fail on the first divider call.
     */
    private void initView() {
        couponContainer = findViewById(R.id.rl_coupon);
        courseTypeImageView = findViewById(R.id.iv_coupon_tag);
        couponTitleView = findViewById(R.id.tv_coupon_title);
        couponTimeView = findViewById(R.id.tv_coupon_time);
        couponDesView = findViewById(R.id.tv_coupon_des);
        couponPriceView = findViewById(R.id.tv_coupon_price);
        couponPriceTagView = findViewById(R.id.tv_coupon_price_tag);
        couponFactorView = findViewById(R.id.tv_coupon_factor);
        couponSelectedTagView = findViewById(R.id.iv_coupon_select_tag);
        longDivider = findViewById(R.id.coupon_long_divider);
        shortDivider = findViewById(R.id.coupon_short_divider);
        maxDiscountView = findViewById(R.id.tv_max_discount);
        couponTitleTagView = findViewById(R.id.tv_coupon_title_tag);
        supportCombView = findViewById(R.id.tv_coupon_support_comb);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initView();
    }

    public void setData(CouponBean.Coupon couponBean, List<CouponBean.Coupon> selectedCoupons, boolean isEnable, boolean isLongDivider) {
        // A null coupon returns at once and leaves every child view showing whatever it showed
        // before.
        if (couponBean == null) return;
        // Exactly one of the two dividers is visible: the long one when isLongDivider is true, the
        // short one otherwise.
        longDivider.setVisibility(isLongDivider ? View.VISIBLE : View.GONE);
        shortDivider.setVisibility(isLongDivider ? View.GONE : View.VISIBLE);
        // Selection is a match on userCouponNumber. A null selected list or an empty number on
        // this coupon leaves it unselected. The loop stops at the first match, so duplicates in
        // the list change nothing.
        boolean isSelected = false;
        if (selectedCoupons != null && !TextUtils.isEmpty(couponBean.userCouponNumber)) {
            for (CouponBean.Coupon selectedCoupon : selectedCoupons) {
                if (couponBean.userCouponNumber.equals(selectedCoupon.userCouponNumber)) {
                    isSelected = true;
                    break;
                }
            }
        }

        // coupon's spec data
        if (couponBean.supportCombo) {
            // The combinable label is shown only for supportCombo coupons and is greyed when the
            // coupon is disabled.
            supportCombView.setVisibility(View.VISIBLE);
            supportCombView.setTextColor(getResources().getColor(isEnable ? R.color.color_ff382e : R.color.color_A1AAC3));
        } else {
            supportCombView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(couponBean.couponTag)) {
            couponTitleTagView.setVisibility(View.GONE);
        } else {
            couponTitleTagView.setVisibility(View.VISIBLE);
            couponTitleTagView.setText(couponBean.couponTag);
            couponTitleTagView.setTextColor(getResources().getColor(isEnable ? R.color.white : R.color.color_A1AAC3));
            couponTitleTagView.setBackground(getResources().getDrawable(isEnable ?  R.drawable.bg_ff3741_4dp: R.drawable.bg_e3e5ec_4dp));
        }
        couponTitleView.setText(couponBean.title);
        // For discountType 1, discountDesc is divided by 10 to give the rate shown, so 85 becomes
        // "8.5". maxDiscountPrice is divided by 100 and cast to int, so 1999 shows as 19. The cap
        // text is set even when the cap view is hidden because maxDiscountPrice is at most 0.
        if (couponBean.discountType == 1) {
            couponPriceTagView.setVisibility(View.GONE);
            maxDiscountView.setVisibility(couponBean.maxDiscountPrice <= 0 ? View.GONE : View.VISIBLE);
            maxDiscountView.setText(String.format(getContext().getResources().getString(R.string.str_coupon_max_discount), (int)(couponBean.maxDiscountPrice / 100)));
            couponPriceView.setText(String.format(getContext().getResources().getString(R.string.str_coupon_discount), String.valueOf(couponBean.discountDesc / 10f)));
            couponPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        } else {
            // For any other discountType, discountDesc is shown as an amount divided by 100f, so
            // 1500 appears as "15.0". The price tag view is shown, the cap view is hidden, and the
            // larger text size is used.
            couponPriceTagView.setVisibility(View.VISIBLE);
            maxDiscountView.setVisibility(View.GONE);
            couponPriceView.setText(String.valueOf(couponBean.discountDesc / 100f));
            couponPriceView.setVisibility(View.VISIBLE);
            couponPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        }
        if (couponBean.willExpired) {
            couponDesView.setVisibility(View.VISIBLE);
        } else {
            couponDesView.setVisibility(View.GONE);
        }
        // Shows the validity window as the active date and the expiry date joined by "-", each
        // formatted by formatDateForCoupon.
        couponTimeView.setText(String.format("%s-%s", formatDateForCoupon(couponBean.activeTime), formatDateForCoupon(couponBean.expiredTime)));
        // The minimum-spend line appears only when minUsePrice is positive. Its value is divided
        // by 100 and truncated to an int, so 9950 shows as 99.
        if (couponBean.minUsePrice > 0) {
            couponFactorView.setText(String.format(getContext().getResources().getString(R.string.str_coupon_minuser_price), (int)(couponBean.minUsePrice / 100)));
            couponFactorView.setVisibility(View.VISIBLE);
        } else {
            couponFactorView.setVisibility(View.GONE);
        }

        couponTitleView.setTextColor(getResources().getColor(isEnable ? R.color.color_333F4F : R.color.color_A1AAC3));
        couponDesView.setTextColor(getResources().getColor(isEnable ? R.color.color_FF9318 : R.color.color_A1AAC3));
        couponPriceView.setTextColor(getResources().getColor(isEnable ? R.color.color_ff382e : R.color.color_A1AAC3));
        couponPriceTagView.setTextColor(getResources().getColor(isEnable ? R.color.color_ff382e : R.color.color_A1AAC3));
        couponFactorView.setTextColor(getResources().getColor(isEnable ? R.color.color_333F4F : R.color.color_A1AAC3));

        // A disabled coupon always gets the normal background, even when it is selected. The check
        // mark below still follows isSelected alone.
        int backgroundResId = isEnable ? (isSelected ? R.drawable.ic_coupon_selected : R.drawable.ic_coupon_normal) : R.drawable.ic_coupon_normal;
        couponContainer.setBackgroundResource(backgroundResId);
        couponSelectedTagView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // A productScope of 11 selects the all-course icon. Every other value selects the
        // assign-course icon. Each icon has an enabled variant and an unselect variant chosen by
        // isEnable.
        int currentTypeResId = 11 == couponBean.productScope ? isEnable ? R.drawable.ic_all_course : R.drawable.ic_all_course_unselect : isEnable ? R.drawable.ic_assign_course : R.drawable.ic_assign_course_unselect;
        courseTypeImageView.setImageResource(currentTypeResId);
        // Builds new RelativeLayout params from the icon's current ones. A selected coupon moves
        // the icon by 3 pixels from the left and top. Resetting the margins to 0 in the other
        // branch undoes that shift when the view is bound again to an unselected coupon.
        ViewGroup.MarginLayoutParams mlp = new RelativeLayout.LayoutParams(courseTypeImageView.getLayoutParams());
        if (isSelected) {
            mlp.setMargins(3, 3, 0, 0);
        } else {
            mlp.setMargins(0, 0, 0, 0);
        }
        courseTypeImageView.setLayoutParams(mlp);
    }
}
