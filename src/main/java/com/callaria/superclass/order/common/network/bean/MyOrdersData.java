/*
 * Holds one page of the order list with its total count, payment summaries and pay platforms.
 * addMore folds later pages into orders, and clear empties orders for a reload.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrdersData {

    @SerializedName("totalCount")
    public int total_count;
    @SerializedName("hasMore")
    public boolean has_more;
    @SerializedName("orders")
    public List<MyOrder> orders;
    @SerializedName("pays")
    public List<OrderPay> pays;
    @SerializedName("payPlats")
    public List<PayEntryPlatItem> pay_plats;

    /**
     * 分页（无限滚动），合并列表数据
     */
    public void addMore(MyOrdersData more) {
        // If this page has no orders yet, the next page's list object is taken over rather than
        // copied, and it may itself be null. Otherwise only orders that are not already present
        // according to MyOrder.equals are appended, so an overlap between pages is skipped.
        if (more == null) {
            return;
        }
        if (orders == null || orders.size() == 0) {
            orders = more.orders;
            return;
        }
        if (more.orders == null) {
            return;
        }
        for (MyOrder od : more.orders) {
            if (!orders.contains(od)) {
                orders.add(od);
            }
        }
    }

    public void clear() {
        // Empties the list in place. total_count, has_more and the other fields keep their values.
        if (orders != null) {
            orders.clear();
        }
    }

    public List<MyOrder> getOrders() {
        return orders;
    }

    public int getCurrentSize() {
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }

    public int getTotalCount() {
        return total_count;
    }

    public List<OrderPay> getPays() {
        return pays;
    }
}
