/*
 * A paged model for the user's order list. createInstance is the only way to get an instance, and
 * setOrderType chooses the type sent to the server. A refresh posts sid (if signed in), type and a
 * page size of 10. A load-more adds lastOrderId, taken from the current result. commitAddMore
 * merges non-empty pages into result, and hasMore compares the server's total with the current
 * size.
 */
package com.callaria.superclass.order.common.network.api;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.order.common.network.bean.MyOrder;
import com.callaria.superclass.order.common.network.bean.MyOrdersData;
import com.callaria.superclass.order.common.network.bean.MyOrdersDataHolder;
import com.callaria.superclass.ui.base.RefreshLoadMoreModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * @Description: 通用的我的订单
 */
public class MyOrdersModel extends RefreshLoadMoreModel<MyOrdersDataHolder> {
    private String currentFilterKey;

    /**
     * Defaults to 0 until setOrderType is called, and is sent as the "type" form field.
     */
    private int orderType;

    /**
     * Private, so instances are created only through createInstance.
     */
    private MyOrdersModel() {
    }

    public static MyOrdersModel createInstance(String currentFilterKey) {
        MyOrdersModel myOrdersModel = new MyOrdersModel();
        myOrdersModel.setCurrentFilterKey(currentFilterKey);
        return myOrdersModel;
    }

    public void setCurrentFilterKey(String currentFilterKey) {
        this.currentFilterKey = currentFilterKey;
    }

    @Override
    protected void commitAddMore(MyOrdersDataHolder newData) {
        // A null or empty page is dropped, which leaves result unchanged.
        if (newData != null && newData.data != null && newData.data.getOrders() != null && newData.data.getOrders().size() != 0) {
            // The first non-empty page becomes result, and later pages are appended through
            // addMore.
            if (result == null) {
                result = newData;
            } else {
                result.data.addMore(newData.data);
            }
        }
    }

    @Override
    protected Request getLoadMoreRequest() {
        Map<String, String> params = new HashMap<>();
        // When no user is signed in, the request is sent without sid.
        if (SignInUser.getInstance().isSignIn()) {
            params.put("sid", SignInUser.getInstance().getSessionId());
        }
        params.put("type", String.valueOf(orderType));
        params.put("pageSize", String.valueOf(10));
        // This reads result.data, so a load-more requires an earlier successful page in result.
        params.put("lastOrderId", getLastOrderId(result.data));

        return buildPostRequest("application/x-www-form-urlencoded", params, API.GetOrderList);
    }

    /**
     * Scans from the end of the list and returns the order_id of the last non-null order. For
     * orders [A, B, null] it returns B's id. An empty list, a null list or all-null entries give
     * "0".
     */
    protected String getLastOrderId(MyOrdersData data) {
        if (data.getOrders() == null || data.getOrders().size() <= 0) {
            return "0";
        }
        MyOrdersData myOrdersData = data;
        for (int i = myOrdersData.getOrders().size() - 1; i >= 0; i--) {
            MyOrder order = myOrdersData.getOrders().get(i);
            if (order != null) {
                return order.order.order_id;
            }
        }
        return "0";
    }

    @Override
    protected Request getRefreshRequest() {
        Map<String, String> params = new HashMap<String, String>();
        if (SignInUser.getInstance().isSignIn()) {
            params.put("sid", SignInUser.getInstance().getSessionId());
        }
        params.put("type", String.valueOf(orderType));
        params.put("pageSize", String.valueOf(10));

        return buildPostRequest("application/x-www-form-urlencoded", params, API.GetOrderList);
    }


    @Override
    public int getTotalCount() {
        if (result == null || result.data == null) {
            return 0;
        }
        return this.result.data.getTotalCount();
    }

    @Override
    public boolean hasMore() {
        // For example, a total of 25 with 20 loaded returns true, and 25 with 25 loaded returns
        // false. With no result both counts are 0, so it returns false.
        return getTotalCount() > getCurrentSize();
    }

    @Override
    public int getCurrentSize() {
        // Before any page has been committed the size is 0.
        if (result == null) {
            return 0;
        }
        return this.result.data.getCurrentSize();
    }

    @Override
    protected void onLoadDataRefreshCompleted(MyOrdersDataHolder data) {
        super.onLoadDataRefreshCompleted(data);
    }

    @Override
    protected void onLoadDataMoreCompleted(MyOrdersDataHolder data) {
        super.onLoadDataMoreCompleted(data);
    }

    @Override
    public boolean isEmpty() {
        // The model counts as empty exactly when getCurrentSize reports 0 or less.
        return getCurrentSize() <= 0;
    }

    @Override
    public void clear() {
        if (this.result != null) {
            // Only the data is emptied and the result object is kept, so the next commitAddMore
            // appends through addMore instead of replacing result.
            result.data.clear();
        }
    }


    public void setOrderType(int type) {
        orderType = type;
    }
}
