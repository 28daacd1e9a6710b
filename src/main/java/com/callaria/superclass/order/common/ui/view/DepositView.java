/*
 * Draws a two-step payment timeline from a ProductPayDetailData.RenewalDisCountData record: a
 * deposit row and a balance row joined by a line. The constructors inflate the layout and cache
 * its child views, and setData then picks one of two modes. In pay mode (TYPE_DEPOSIT_PAY) it only
 * writes amounts and the tail start time. In order mode (TYPE_DEPOSIT_ORDER) setViewsByStatus
 * styles each row from depositStatus and balanceStatus, and then updateViewColorsByOrderStatus may
 * gray everything out. Both order-mode steps read the stored orderStatus, so setOrderStatus has to
 * be called before setData for that value to take effect.
 */
package com.callaria.superclass.order.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;

import java.text.DecimalFormat;

public class DepositView extends RelativeLayout {
    /**
     * Mode values accepted by setData; any other value makes setData change nothing.
     */
    public static final int TYPE_DEPOSIT_ORDER = 2;
    public static final int TYPE_DEPOSIT_PAY = 1;
    
    /**
     * Connector line between the deposit and balance points; either row at status 2 darkens its
     * background, and updateViewColorsByOrderStatus sets it back to the light color.
     */
    private ImageView mLineView;
    private ImageView mDepositPoint;
    private TextView mDepositTipView;
    private TextView mDepositPriceTipView;
    private TextView mDepositPriceView;
    private ImageView mBalancePoint;
    private TextView mBalanceTipView;
    private TextView mBalancePriceTipView;
    private TextView mBalancePriceView;
    /**
     * The two ...OneView text views hold the formatted amounts in order mode and are hidden in pay
     * mode, where mDepositPriceView and mBalancePriceView show the amounts instead.
     */
    private TextView mDepositPriceOneView;
    private TextView mBalancePriceOneView;
    /**
     * Always prints two decimals and at least one integer digit; every amount is divided by 100.0f
     * before formatting, so 1999 prints as 19.99 and 5 prints as 0.05.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Defaults to 0, which matches none of the values checked by updateViewColorsByOrderStatus or
     * by the balance status 1 branch, so no gray override happens until setOrderStatus stores
     * another value.
     */
    private int orderStatus;

    /**
     * Every constructor ends in initViews, so the child fields are filled however the view is
     * created.
     */
    public DepositView(Context context) {
        super(context);
        initViews();
    }

    public DepositView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DepositView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // 初始化视图组件
    private void initViews() {
        // Passing this as the root attaches the inflated children to this layout, which is what
        // lets the findViewById calls below find them; setData relies on all of these fields being
        // set.
        LayoutInflater.from(getContext()).inflate(R.layout.view_order_depositview, this);
        mLineView = findViewById(R.id.iv_line);
        mDepositPoint = findViewById(R.id.iv_deposit_point);
        mDepositTipView = findViewById(R.id.tv_deposit_tip);
        mDepositPriceTipView = findViewById(R.id.tv_deposit_price_tip);
        mDepositPriceView = findViewById(R.id.tv_deposit_price);
        mBalancePoint = findViewById(R.id.iv_balance_point);
        mBalanceTipView = findViewById(R.id.tv_balance_tip);
        mBalancePriceTipView = findViewById(R.id.tv_balance_price_tip);
        mBalancePriceView = findViewById(R.id.tv_balance_price);
        mDepositPriceOneView = findViewById(R.id.tv_deposit_price1);
        mBalancePriceOneView = findViewById(R.id.tv_balance_price1);
    }

    // 根据订单状态设置视图内容
    private void setViewsByStatus(ProductPayDetailData.RenewalDisCountData data) {
        // 设置定金状态和文本
        switch (data.depositStatus) {
            // Each case sets only the properties it lists and there is no default, so a
            // depositStatus outside 1 to 4 leaves the deposit row as the layout or an earlier call
            // left it.
            case 1: // 待支付
                mDepositPoint.setImageResource(R.drawable.point_notice);
                mDepositTipView.setTextColor(getResources().getColor(R.color.common_red_color));
                mDepositPriceOneView.setText(String.format(getResources().getString(R.string.price_tip)
                        , decimalFormat.format(data.depositPrice / 100.0f)));
                mDepositPriceOneView.setTextColor(getResources().getColor(R.color.common_red_color));
                mDepositPriceTipView.setVisibility(View.VISIBLE);
                // Only status 1 shows the deduction tip; statuses 2, 3 and 4 hide it.
                mDepositPriceTipView.setText(
                        String.format(getResources().getString(R.string.continue_course_deposit_tip)
                        , decimalFormat.format(data.deductionPrice / 100.0f)));
                mDepositPriceView.setText("\u5f85\u652f\u4ed8");
                mDepositPriceView.setTextColor(getResources().getColor(R.color.common_red_color));
                break;
            case 2: // 已支付
                // Status 2 darkens the connector line, as balance status 2 also does; only
                // updateViewColorsByOrderStatus sets it back to the light color.
                mLineView.setBackgroundColor(getResources().getColor(R.color.color_ff9499A8));
                mDepositPoint.setImageResource(R.drawable.dark_point);
                mDepositTipView.setTextColor(getResources().getColor(R.color.common_black_color));
                mDepositPriceOneView.setText(String.format(getResources().getString(R.string.price_tip)
                        , decimalFormat.format(data.depositPrice / 100.0f)));
                mDepositPriceOneView.setTextColor(getResources().getColor(R.color.common_black_color));
                mDepositPriceTipView.setVisibility(View.GONE);
                mDepositPriceView.setText("\u5df2\u652f\u4ed8");
                mDepositPriceView.setTextColor(getResources().getColor(R.color.common_black_color));
                break;
            // Statuses 3 and 4 differ only in their fixed label; both use gray and hide the tip.
            case 3: // 退款中
                mDepositPoint.setImageResource(R.drawable.gray_point);
                mDepositTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mDepositPriceOneView.setText(String.format(getResources().getString(R.string.price_tip)
                        , decimalFormat.format(data.depositPrice / 100.0f)));
                mDepositPriceOneView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mDepositPriceTipView.setVisibility(View.GONE);
                mDepositPriceView.setText("\u9000\u6b3e\u4e2d");
                mDepositPriceView.setTextColor(getResources().getColor(R.color.common_gray_color));
                break;
            case 4: // 已退款
                mDepositPoint.setImageResource(R.drawable.gray_point);
                mDepositTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mDepositPriceOneView.setText(String.format(getResources().getString(R.string.price_tip)
                        , decimalFormat.format(data.depositPrice / 100.0f)));
                mDepositPriceOneView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mDepositPriceTipView.setVisibility(View.GONE);
                mDepositPriceView.setText("\u5df2\u9000\u6b3e");
                mDepositPriceView.setTextColor(getResources().getColor(R.color.common_gray_color));
                break;
        }

        // 设置尾款状态和文本
        switch (data.balanceStatus) {
            // Status 0 is always gray, and its text depends on the deposit: with depositStatus 2
            // it shows the deduction tip and the balance start time formatted by
            // DateTimeUtils.getTime, otherwise it hides the tip and shows a fixed label.
            case 0: // 未开始
                mBalancePoint.setImageResource(R.drawable.gray_point);
                mBalanceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mBalancePriceOneView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mBalancePriceView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mBalancePriceOneView.setText(String.format(getResources().getString(R.string.price_tip)
                        , decimalFormat.format(data.balancePrice / 100.0f)));
                if (data.depositStatus == 2) {
                    mBalancePriceTipView.setVisibility(View.VISIBLE);
                    mBalancePriceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    mBalancePriceTipView.setText(
                            String.format(getResources().getString(R.string.continue_course_has_deposit_tip)
                            , decimalFormat.format(data.deductionPrice / 100.0f)));
                    mBalancePriceView.setText(String.format(
                            getResources().getString(R.string.continue_course_balance_time_start)
                            , DateTimeUtils.getTime(data.balanceStartTime)));
                } else {
                    mBalancePriceTipView.setVisibility(View.GONE);
                    mBalancePriceView.setText("\u672a\u5f00\u59cb");
                }
                break;
            case 1: // 待支付
                // Order status 10 takes priority over the deposit state: the row is gray with the
                // deduction tip and a fixed label. The return ends setViewsByStatus at once, which
                // here has the same effect as break because nothing follows the switch. setData
                // still calls updateViewColorsByOrderStatus afterwards, and that call grays the
                // deposit row as well.
                if (orderStatus == 10) {
                    mBalancePoint.setImageResource(R.drawable.gray_point);
                    mBalanceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    mBalancePriceOneView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    mBalancePriceView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    mBalancePriceOneView.setText(String.format(getResources()
                                    .getString(R.string.price_tip)
                            , decimalFormat.format(data.balancePrice / 100.0f)));
                    mBalancePriceTipView.setVisibility(View.VISIBLE);
                    mBalancePriceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    mBalancePriceTipView.setText(
                            String.format(getResources().getString(R.string.continue_course_has_deposit_tip)
                            , decimalFormat.format(data.deductionPrice / 100.0f)));
                    mBalancePriceView.setText("\u672a\u652f\u4ed8");
                    return;
                }

                // With the deposit at status 1 the balance row stays gray, like status 0 without a
                // paid deposit; with any other deposit status it turns red and shows the deduction
                // tip.
                if (data.depositStatus == 1) {
                    mBalancePoint.setImageResource(R.drawable.gray_point);
                    mBalanceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    mBalancePriceOneView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    mBalancePriceView.setTextColor(getResources().getColor(R.color.common_gray_color));
                    mBalancePriceOneView.setText(String.format(getResources()
                                    .getString(R.string.price_tip)
                            , decimalFormat.format(data.balancePrice / 100.0f)));
                    if (data.depositStatus == 2) {
                        mBalancePriceTipView.setVisibility(View.VISIBLE);
                        mBalancePriceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
                        mBalancePriceTipView.setText(String.format(getResources()
                                        .getString(R.string.continue_course_has_deposit_tip)
                                , decimalFormat.format(data.deductionPrice / 100.0f)));
                        mBalancePriceView.setText(String.format(getResources()
                                        .getString(R.string.continue_course_balance_time_start)
                                , DateTimeUtils.getTime(data.balanceStartTime)));
                    } else {
                        mBalancePriceTipView.setVisibility(View.GONE);
                        mBalancePriceView.setText("\u672a\u5f00\u59cb");
                    }
                } else {
                    mBalancePoint.setImageResource(R.drawable.point_notice);
                    mBalanceTipView.setTextColor(getResources().getColor(R.color.common_red_color));
                    mBalancePriceOneView.setTextColor(getResources().getColor(R.color.common_red_color));
                    mBalancePriceView.setTextColor(getResources().getColor(R.color.common_red_color));
                    mBalancePriceOneView.setText(String.format(getResources()
                                    .getString(R.string.price_tip)
                            , decimalFormat.format(data.balancePrice / 100.0f)));
                    mBalancePriceTipView.setVisibility(View.VISIBLE);
                    mBalancePriceTipView.setTextColor(getResources().getColor(R.color.common_red_color));
                    mBalancePriceTipView.setText(String.format(getResources()
                                    .getString(R.string.continue_course_has_deposit_tip),
                            decimalFormat.format(data.deductionPrice / 100.0f)));
                    mBalancePriceView.setText("\u5f85\u652f\u4ed8");
                }


                break;
            case 2: // 已支付
                // Status 2 darkens the line and keeps the deduction tip visible in black, whereas
                // deposit status 2 hides its own tip.
                mLineView.setBackgroundColor(getResources().getColor(R.color.color_ff9499A8));
                mBalancePoint.setImageResource(R.drawable.dark_point);
                mBalanceTipView.setTextColor(getResources().getColor(R.color.common_black_color));
                mBalancePriceOneView.setText(String.format(getResources()
                                .getString(R.string.price_tip)
                        , decimalFormat.format(data.balancePrice / 100.0f)));
                mBalancePriceOneView.setTextColor(getResources().getColor(R.color.common_black_color));
                mBalancePriceTipView.setVisibility(View.VISIBLE);
                mBalancePriceTipView.setTextColor(getResources().getColor(R.color.common_black_color));
                mBalancePriceTipView.setText(String.format(getResources()
                                .getString(R.string.continue_course_has_deposit_tip)
                        , decimalFormat.format(data.deductionPrice / 100.0f)));
                mBalancePriceView.setText("\u5df2\u652f\u4ed8");
                mBalancePriceView.setTextColor(getResources().getColor(R.color.common_black_color));
                break;
            // Statuses 3 and 4 differ only in their fixed label; both hide the tip and use gray.
            case 3: // 退款中
                mBalancePoint.setImageResource(R.drawable.gray_point);
                mBalanceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mBalancePriceOneView.setText(String.format(getResources()
                                .getString(R.string.price_tip)
                        , decimalFormat.format(data.balancePrice / 100.0f)));
                mBalancePriceOneView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mBalancePriceTipView.setVisibility(View.GONE);
                mBalancePriceView.setText("\u9000\u6b3e\u4e2d");
                mBalancePriceView.setTextColor(getResources().getColor(R.color.common_gray_color));
                break;
            case 4: // 已退款
                mBalancePoint.setImageResource(R.drawable.gray_point);
                mBalanceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mBalancePriceOneView.setText(String.format(getResources()
                                .getString(R.string.price_tip)
                        , decimalFormat.format(data.balancePrice / 100.0f)));
                mBalancePriceOneView.setTextColor(getResources().getColor(R.color.common_gray_color));
                mBalancePriceTipView.setVisibility(View.GONE);
                mBalancePriceView.setText("\u5df2\u9000\u6b3e");
                mBalancePriceView.setTextColor(getResources().getColor(R.color.common_gray_color));
                break;
        }
    }

    /**
     * 设置视图的数据
     *
     * @param payStatus 展示类型
     * @param data      续费折扣数据
     */
    public void setData(int payStatus, ProductPayDetailData.RenewalDisCountData data) {
        // A null record leaves every view unchanged.
        if (data == null) {
            return;
        }

        // Pay mode hides the ...OneView amounts and writes the amounts into the tip and price
        // views instead. It uses tailPrice and payTailStartTime rather than the balancePrice and
        // balanceStartTime that order mode uses, and it touches no colors or status labels.
        // Example: depositPrice 5000 and deductionPrice 8000 print as 50.00 and 80.00 in the
        // price_tip and continue_course_deposit_tip formats.
        if (payStatus == TYPE_DEPOSIT_PAY) {
            mBalancePriceOneView.setVisibility(View.GONE);
            mDepositPriceOneView.setVisibility(View.GONE);
            mDepositPriceTipView.setText(String.format(getResources().getString(R.string.continue_course_deposit_tip)
                    , decimalFormat.format(data.deductionPrice / 100.0f)));
            mDepositPriceView.setText(String.format(getResources().getString(R.string.price_tip)
                    , decimalFormat.format(data.depositPrice / 100.0f)));
            mBalancePriceTipView.setText(String.format(getResources()
                            .getString(R.string.continue_course_balance_time_tip)
                    , DateTimeUtils.getTime(data.payTailStartTime)));
            mBalancePriceView.setText(String.format(getResources().getString(R.string.price_tip)
                    , decimalFormat.format(data.tailPrice / 100.0f)));
        } else if (payStatus == TYPE_DEPOSIT_ORDER) {
            // Order mode makes the amount views visible again, because an earlier pay-mode call
            // may have hidden them.
            mBalancePriceOneView.setVisibility(View.VISIBLE);
            // The status styling runs first and the order-status override second; if they were
            // swapped, the status colors would overwrite the gray.
            mDepositPriceOneView.setVisibility(View.VISIBLE);
            // 根据data的状态设置视图内容及颜色
            setViewsByStatus(data);
            // 根据order的状态设置视图颜色
            updateViewColorsByOrderStatus(orderStatus);
        }
    }

    /**
     * 根据订单状态更新视图的颜色
     *
     * @param orderStatus 订单状态
     */
    private void updateViewColorsByOrderStatus(int orderStatus) {
        // Order statuses 4, 5, 6 and 10 gray both rows and lighten the line, replacing the colors
        // and point images that setViewsByStatus chose; texts and visibility stay as they were
        // set. Any other value does nothing.
        if (orderStatus == 4 || orderStatus == 5 || orderStatus == 6 || orderStatus == 10) {
            mDepositPoint.setImageResource(R.drawable.gray_point);
            mDepositTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
            mDepositPriceOneView.setTextColor(getResources().getColor(R.color.common_gray_color));
            mDepositPriceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
            mDepositPriceView.setTextColor(getResources().getColor(R.color.common_gray_color));

            mBalancePoint.setImageResource(R.drawable.gray_point);
            mBalanceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
            mBalancePriceOneView.setTextColor(getResources().getColor(R.color.common_gray_color));
            mBalancePriceTipView.setTextColor(getResources().getColor(R.color.common_gray_color));
            mBalancePriceView.setTextColor(getResources().getColor(R.color.common_gray_color));
            mLineView.setBackgroundColor(getResources().getColor(R.color.color_ffdddfe5));
        }
    }

    /**
     * Only stores the value and does not redraw, so call it before setData with
     * TYPE_DEPOSIT_ORDER, or call setData again afterwards.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
