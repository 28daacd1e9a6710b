/*
 * Renders one course entry of an order list: a title with a subject tag, the current price, a
 * struck-through original price and a bundled-textbook line. Every constructor inflates the
 * entry's own layout, so the view works whether created in code or from XML. setData fills the
 * children from a MyOrder.CourseAndOrder, using two flags for the order kind.
 */
package com.callaria.superclass.order.order_list.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.MyOrder;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.ui.utils.TextUtils;

import java.text.DecimalFormat;

public class OrderListCourseItemView extends LinearLayout {
    private TextView mTvSpree;
    private TextView mTvPriceCurrent;
    private TextView mTvPriceOriginal;
    private TextView titleView;
    private ProductPayDetailData.CourseData data;
    /**
     * Always prints two decimals, e.g. 5 becomes "5.00" and 19.9 becomes "19.90".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public OrderListCourseItemView(Context context) {
        super(context);
        initViews();
    }

    public OrderListCourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderListCourseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, which drops the layout root's own params, so explicit
        // MATCH_PARENT width and WRAP_CONTENT height are supplied when adding it.
        View rootView = View.inflate(getContext(), R.layout.view_order_orderlistcourseitemview, null);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = rootView.findViewById(R.id.course_title_view);
        mTvPriceCurrent = rootView.findViewById(R.id.tv_course_current_price);
        mTvPriceOriginal = rootView.findViewById(R.id.tv_course_original_price);
        // Strike-through is added to the existing paint flags, so the original price is drawn
        // crossed out and still anti-aliased.
        mTvPriceOriginal.getPaint().setFlags(mTvPriceOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvSpree = rootView.findViewById(R.id.tv_course_spree);

    }

    /**
     * isSCOrder and isFS2Order are unboxed when read, so neither may be null once a course is
     * present; data.order must also be non-null in that case.
     */
    public void setData(MyOrder.CourseAndOrder data, Boolean isSCOrder, Boolean isFS2Order) {
        if (data == null) {
            return;
        }
        if (data.course != null) {
            // A present course gets the tag drawn in the two extra colors and has both prices
            // hidden below.
            boolean isPresentCourse = data.course.isPresent == 1;
            if (isPresentCourse) {
                TextUtils.addTagToTextView(getContext(), titleView, data.course.title,
                        (isFS2Order ? "" : data.course.subjectFullName),
                        16, Color.parseColor("#FF7908"), Color.parseColor("#F08123"));
            } else {
                TextUtils.addTagToTextView(getContext(), titleView, data.course.title,
                        (isFS2Order ? "" : data.course.subjectFullName),
                        16);
            }

            // Prices are stored in hundredths, e.g. a price of 2990 becomes 29.90 before
            // formatting into price_param_string.
            mTvPriceCurrent.setText(String.format(getResources().getString(R.string.price_param_string), decimalFormat.format(data.order.price / 100.0f)));
            mTvPriceOriginal.setText(String.format(getResources().getString(R.string.price_param_string), decimalFormat.format(data.order.orig_price / 100.0f)));
            // INVISIBLE keeps the price area's space so rows line up whether or not prices show.
            if (isSCOrder || isPresentCourse) {
                mTvPriceCurrent.setVisibility(INVISIBLE);
                mTvPriceOriginal.setVisibility(INVISIBLE);
            } else {
                mTvPriceCurrent.setVisibility(VISIBLE);
                // The crossed-out original price only appears when it differs from the current
                // price.
                if (data.order.price == data.order.orig_price) {
                    mTvPriceOriginal.setVisibility(INVISIBLE);
                } else {
                    mTvPriceOriginal.setVisibility(VISIBLE);
                }
            }

            if (data.text_book_vo == null) {
                mTvSpree.setVisibility(GONE);
            } else {
                mTvSpree.setText(data.text_book_vo.getTextBookStr());
                // Hidden when the text read back from the view equals an empty String.
                if ("".equals(mTvSpree.getText())) {
                    mTvSpree.setVisibility(GONE);
                } else {
                    mTvSpree.setVisibility(VISIBLE);
                }
            }
        }
    }
}
