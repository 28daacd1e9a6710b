/*
 * Shows one paid course order as a row with its course title, an order or delivery status, a
 * bundled-textbook line and a tracking number. The child views are looked up in onFinishInflate,
 * so this view must be inflated from XML before setData is called. setData then fills those
 * children from a ProductPayDetailData and keeps a reference to it.
 */
package com.callaria.superclass.order.order_list.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;
import com.callaria.superclass.ui.utils.TextUtils;

public class ExpressCheckItemView extends LinearLayout {
    private TextView titleView;
    private TextView expressOrderNumber;
    private TextView orderStatusView;
    private ProductPayDetailData data;
    private TextView spreeView;

    public ExpressCheckItemView(Context context) {
        super(context);
    }

    public ExpressCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressCheckItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only looks up children already inside this view and inflates no layout, so these ids must be
     * present in the XML that declares the view.
     */
    private void initViews() {
        titleView = findViewById(R.id.course_title_view);
        expressOrderNumber = findViewById(R.id.express_order_number);
        spreeView = findViewById(R.id.tv_course_spree);
        orderStatusView = findViewById(R.id.order_status_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation has finished; the constructors run too early for
        // these lookups.
        initViews();
    }

    public void setData(ProductPayDetailData data) {
        // Null input leaves whatever an earlier call displayed.
        if (data == null) {
            return;
        }

        this.data = data;
        if (data.course != null) {
            TextUtils.setTitleViews2(getContext(), titleView, data.course.title,
                    data.course.season, data.course.subject_short_name,
                    15);
        } else {
            // Without course data the method stops here, so status, textbook line and tracking
            // number keep their previous state.
            return;
        }

        if (data.order != null) {
            // Status 6 shows the server's status_desc, or a fixed refunded label when that is
            // empty.
            if (data.order.status == 6) {
                orderStatusView.setText(android.text.TextUtils.isEmpty(data.order.status_desc) ?
                        "已退款" : data.order.status_desc);
            } else {
                // delivery_status 1, 2 and 3 map to fixed awaiting-shipment, shipped and received
                // labels, and any other value falls back to order.status_desc; with no delivery
                // the status text is left unchanged.
                if (data.delivery != null) {
                    orderStatusView.setText(
                            (data.delivery.delivery_status == 1) ? "待发货"
                                    : (data.delivery.delivery_status == 2) ? "已发货"
                                    : (data.delivery.delivery_status == 3) ? "已收货"
                                    : data.order.status_desc);
                }
            }
        }
        // Visibility is decided by course.lecture_desc, while the text shown comes from
        // text_book_vo.
        if (!android.text.TextUtils.isEmpty(data.course.lecture_desc)) {
            spreeView.setVisibility(VISIBLE);
            spreeView.setText(data.text_book_vo.getTextBookStr());
        } else {
            spreeView.setVisibility(GONE);
        }
        String logistic_code = data.delivery != null ? data.delivery.logistic_code : null;
        if (logistic_code != null && !android.text.TextUtils.isEmpty(logistic_code)) {
            expressOrderNumber.setVisibility(VISIBLE);
            expressOrderNumber.setText(String.format(getContext().getString(
                    R.string.str_delivery_no), data.delivery.logistic_code));
        } else {
            // INVISIBLE rather than GONE keeps the row's height when there is no tracking code.
            expressOrderNumber.setVisibility(INVISIBLE);
        }
    }
}
