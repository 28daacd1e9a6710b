/*
 * Renders a ListView of refund orders as a vertical timeline. setOrderList stores the list and
 * asks the list to redraw. getView reuses rows through an ItemViewHolder kept in each row's tag.
 * It adjusts the timeline margins at the ends and shows a time header and a circle marker whenever
 * a row's apply time differs from the previous row's. It shows a divider when the apply time
 * differs from the next row's. Each status button carries its row position as a tag, so onClick
 * can resolve the order and open RefundDetailActivity. One Date and one DateFormat are shared by
 * all rows and rewritten before each format.
 */
package com.callaria.superclass.order.refund.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.Order;
import com.callaria.superclass.order.refund.ui.activity.RefundDetailActivity;
import com.callaria.superclass.order.refund.ui.activity.RefundListActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class RefundListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Holds the caller's list reference as given; it is replaced only through setOrderList.
     */
    @Nullable private List<Order> orderList;

    /**
     * Pixel values are computed on first use from the parent's context and then cached for all
     * later rows.
     */
    @Nullable private Integer firstItemTopMargin = null;
    @Nullable private Integer lastItemBottomMargin = null;
    /**
     * The day field is unpadded, so the 5th prints as 5 while the month prints as 05.
     */
    @NonNull private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d HH:mm:ss", Locale.getDefault());
    /**
     * Reused for every formatted timestamp; each use sets its time immediately before formatting.
     */
    @NonNull private final Date date = new Date();
    private final int refundingColor = Color.parseColor("#F63232");
    private final int normalStatusColor = Color.parseColor("#333333");

    @Override
    public int getCount() {
        return orderList == null ? 0 : orderList.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null rather than throwing, which getView and onClick both
        // check for.
        if (orderList == null || position < 0 || position >= orderList.size()) {
            return null;
        }

        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row already carries its holder in the tag; a new row is inflated unattached
        // and gets a fresh holder.
        ItemViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_refund_list, parent, false);
            if (convertView != null) {
                viewHolder = new ItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        }

        // Without data or a holder, the row is returned unfilled.
        if (orderList == null || viewHolder == null) {
            return convertView;
        }

        // Every holder view must exist; otherwise the row is returned without binding.
        if (viewHolder.getTimeView() == null || viewHolder.getTitleView() == null
                || viewHolder.getStatusButton() == null || viewHolder.getRefundDateView() == null
                || viewHolder.getApplyDateView() == null || viewHolder.getRefundDateLayout() == null
                || viewHolder.getApplyDateLayout() == null || viewHolder.getRefundedAmountView() == null
                || viewHolder.getDriverView() == null || viewHolder.getCircleImage() == null
                || viewHolder.getTimeLine() == null || viewHolder.getArrowImage() == null) {
            return convertView;
        }

        final Order order = (Order) getItem(position);
        if(order == null) {
            return convertView;
        }
        // 时间线的 margin 以及圆点、箭头的显示
        int topMargin = 0;
        int bottomMargin = 0;
        // The first row gets a 26 dp top margin and the last row gets 15 dp at the bottom; a
        // single-row list gets both, and all others reset to 0, which clears margins left on
        // recycled rows.
        if (position == 0) {
            if (firstItemTopMargin == null) {
                firstItemTopMargin = DisplayUtils.dpToPx(parent.getContext(), 26);
            }

            topMargin = firstItemTopMargin;
        }
        if (position == orderList.size() - 1) {
            if (lastItemBottomMargin == null) {
                lastItemBottomMargin = DisplayUtils.dpToPx(parent.getContext(), 15);
            }

            bottomMargin = lastItemBottomMargin;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.getTimeLine().getLayoutParams();
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;

        // The arrow appears only on the first row.
        boolean showTimeAndTriangle = position == 0;
        viewHolder.getArrowImage().setVisibility(showTimeAndTriangle ? View.VISIBLE : View.GONE);

        // The circle marks the start of a new apply-time group; for apply times 100, 100, 200,
        // only the third row gets a circle.
        boolean showCircle = position > 0 && order.getRefundApplyTime() != null
                && !order.getRefundApplyTime().equals(orderList.get(position - 1).getRefundApplyTime());
        viewHolder.getCircleImage().setVisibility(showCircle ? View.VISIBLE : View.GONE);

        // The time header shows on the first row and on every circle row, so in the 100, 100, 200
        // example rows one and three show it.
        showTimeAndTriangle = showTimeAndTriangle || showCircle;
        if (showTimeAndTriangle) {
            viewHolder.getTimeView().setVisibility(View.VISIBLE);
            // Times are in seconds and are multiplied by 1000, so 100 becomes 100000 ms; a first
            // row with no apply time formats time 0.
            date.setTime(order.getRefundApplyTime() == null ? 0L : order.getRefundApplyTime() * 1000L);
            viewHolder.getTimeView().setText(dateFormat.format(date));
        } else {
            viewHolder.getTimeView().setVisibility(View.GONE);
        }

        viewHolder.getTitleView().setText(order.getTitle() == null ? "" : order.getTitle());

        viewHolder.getRefundedAmountView().setText(order.getRefundPriceInYuan());

        // The refund date row appears only once a refund time exists.
        if (order.getRefundTime() == null) {
            viewHolder.getRefundDateLayout().setVisibility(View.GONE);
        } else {
            viewHolder.getRefundDateLayout().setVisibility(View.VISIBLE);
            date.setTime(order.getRefundTime() * 1000L);
            viewHolder.getRefundDateView().setText(dateFormat.format(date));
        }

        if (order.getRefundApplyTime() == null) {
            viewHolder.getApplyDateLayout().setVisibility(View.GONE);
        } else {
            viewHolder.getApplyDateLayout().setVisibility(View.VISIBLE);
            date.setTime(order.getRefundApplyTime() * 1000L);
            viewHolder.getApplyDateView().setText(dateFormat.format(date));
        }

        viewHolder.getStatusButton().setText(order.getStatusDesc() == null ? "" : order.getStatusDesc());
        // The position tag lets the shared onClick find the order behind this button.
        viewHolder.getStatusButton().setTag(position);
        viewHolder.getStatusButton().setOnClickListener(this);
        // Refunding orders get the red outline and text; all other statuses use the grey outline
        // with dark text.
        if (order.isRefunding()) {
            viewHolder.getStatusButton().setBackgroundResource(R.drawable.round_3_f63232_red_hollow_background);
            viewHolder.getStatusButton().setTextColor(refundingColor);
        } else {
            viewHolder.getStatusButton().setBackgroundResource(R.drawable.round_3_9b9b9b_grey_hollow_background);
            viewHolder.getStatusButton().setTextColor(normalStatusColor);
        }

        // A divider closes an apply-time group: in 100, 100, 200, only the second row shows one,
        // and the last row never does.
        boolean showDriver = position + 1 < orderList.size() && order.getRefundApplyTime() != null
                && !order.getRefundApplyTime().equals(orderList.get(position + 1).getRefundApplyTime());
        viewHolder.getDriverView().setVisibility(showDriver ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (orderList == null) {
            return;
        }

        // Views without an integer position tag are ignored.
        final Object tag = view.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }

        // Looked up through getItem, so a tag that is stale for a shorter list gives null and the
        // tap does nothing.
        final Order order = (Order) getItem((Integer) tag);
        if (order == null) {
            return;
        }

        // Only the status button acts, and only for orders that have a refund number; the result
        // returns to RefundListActivity under its request code.
        if (view.getId() == R.id.button_status) {
            if (order.getRefundNumber() != null) {
                RefundDetailActivity.start(view.getContext(), order.getId(), order.getRefundNumber(), false, RefundListActivity.REQUEST_CODE_REFUND_DETAIL);
            }
        }
    }

    /**
     * Redraws all rows after the list is replaced.
     */
    public void setOrderList(@NonNull List<Order> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    /**
     * Caches each row's child views so findViewById runs only once per inflated row.
     */
    private static final class ItemViewHolder {
        @Nullable private TextView timeView;
        @Nullable private TextView titleView;
        @Nullable private TextView refundedAmountView;
        @Nullable private LinearLayout refundDateLayout;
        @Nullable private TextView refundDateView;
        @Nullable private LinearLayout applyDateLayout;
        @Nullable private TextView applyDateView;
        @Nullable private Button statusButton;
        @Nullable private View timeLine;
        @Nullable private ImageView circleImage;
        @Nullable private ImageView arrowImage;
        @Nullable private View driverView;

        /**
         * Any id missing from the layout leaves that field null, which getView checks before
         * binding.
         */
        private ItemViewHolder(@NonNull View view) {
            timeView = view.findViewById(R.id.text_view_time);
            titleView = view.findViewById(R.id.text_view_title);
            refundedAmountView = view.findViewById(R.id.text_view_refunded_amount);
            refundDateLayout = view.findViewById(R.id.linear_layout_refund_date);
            refundDateView = view.findViewById(R.id.text_view_refund_date);
            applyDateLayout = view.findViewById(R.id.linear_layout_apply_date);
            applyDateView = view.findViewById(R.id.text_view_apply_date);
            statusButton = view.findViewById(R.id.button_status);
            timeLine = view.findViewById(R.id.view_time_line);
            circleImage = view.findViewById(R.id.image_view_circle);
            arrowImage = view.findViewById(R.id.image_view_circle_arrow);
            driverView = view.findViewById(R.id.view_driver);
        }

        @Nullable
        private TextView getTimeView() {
            return timeView;
        }

        @Nullable
        private TextView getTitleView() {
            return titleView;
        }

        @Nullable
        private TextView getRefundedAmountView() {
            return refundedAmountView;
        }

        @Nullable
        private LinearLayout getRefundDateLayout() {
            return refundDateLayout;
        }

        @Nullable
        private TextView getRefundDateView() {
            return refundDateView;
        }

        @Nullable
        private LinearLayout getApplyDateLayout() {
            return applyDateLayout;
        }

        @Nullable
        private TextView getApplyDateView() {
            return applyDateView;
        }

        @Nullable
        private Button getStatusButton() {
            return statusButton;
        }

        @Nullable
        private View getDriverView() {
            return driverView;
        }

        @Nullable
        private View getTimeLine() {
            return timeLine;
        }

        @Nullable
        public ImageView getCircleImage() {
            return circleImage;
        }

        @Nullable
        public ImageView getArrowImage() {
            return arrowImage;
        }
    }
}
