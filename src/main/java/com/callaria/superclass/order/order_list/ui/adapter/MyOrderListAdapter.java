/*
 * Binds MyOrder rows to OrderItemView items. Each view gets its order, the pay entry at the same
 * position, the order type fixed at construction, the shared group-order state and whether the
 * order is selected. Two setters feed the adapter independently: setData replaces orders, pays and
 * group state, while setDataIncludeSelectClassStatus replaces orders and the selected ids. Each
 * setter leaves the other's extra fields as they were. Every inflated item view is remembered so
 * that destroy can release them all.
 */
package com.callaria.superclass.order.order_list.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.GroupOrderStateInfo;
import com.callaria.superclass.order.common.network.bean.MyOrder;
import com.callaria.superclass.order.common.network.bean.OrderPay;
import com.callaria.superclass.order.order_list.ui.view.OrderItemView;
import com.callaria.superclass.ui.base.adapter.ModelBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends ModelBaseAdapter<MyOrder> {

    private Context context;
    private List<MyOrder> orders;
    private List<OrderPay> pays;
    /**
     * Views are added only when freshly inflated, so a recycled view is never listed twice.
     */
    private List<OrderItemView> itemViews = new ArrayList<>();
    private int orderType;

    private GroupOrderStateInfo groupOrderStateInfo;
    /**
     * Null until setDataIncludeSelectClassStatus runs, and while it is null every row is
     * unselected.
     */
    private List<String> selectedOrderIds;

    public MyOrderListAdapter(Context context, int orderType) {
        super(context);
        this.context = context;
        this.orderType = orderType;
    }

    /**
     * 销毁适配器
     */
    public void destroy() {
        for (OrderItemView itemView : itemViews) {
            if (itemView != null) {
                itemView.destroy();
            }
        }
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public MyOrder getItem(int i) {
        return orders != null && orders.size() > i ? orders.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * pays is indexed in parallel with orders, and a shorter or null list yields null for the
     * extra positions; for example, 3 orders with 2 pays give null at index 2.
     */
    public OrderPay getPayItem(int i) {
        return pays != null && pays.size() > i ? pays.get(i) : null;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderItemView itemView;
        if (view != null) {
            itemView = (OrderItemView) view;
        } else {
            itemView = (OrderItemView) View.inflate(context, R.layout.view_order_orderitemview, null);
            itemViews.add(itemView);
        }

        boolean selected = false;
        if (null != selectedOrderIds) {
            selected = getItem(i) != null && getItem(i).order != null && selectedOrderIds.contains(getItem(i).order.order_id);
        }
        itemView.setData(getItem(i), getPayItem(i), orderType, groupOrderStateInfo, selected);

        return itemView;
    }

    public void setData(List<MyOrder> orders, List<OrderPay> pays, GroupOrderStateInfo groupOrderStateInfo) {
        this.orders = orders;
        this.pays = pays;
        this.groupOrderStateInfo = groupOrderStateInfo;
        notifyDataSetChanged();
    }

    public void setDataIncludeSelectClassStatus(List<MyOrder> orders, List<String> selectedOrderIds) {
        this.orders = orders;
        this.selectedOrderIds = selectedOrderIds;
        notifyDataSetChanged();
    }
}
