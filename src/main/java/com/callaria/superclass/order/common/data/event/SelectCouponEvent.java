/*
 * A coupon-selection event that carries either a single OrderCouponData or a list of them. Each
 * public constructor fills exactly one of the two fields and leaves the other null, so receivers
 * must check which getter returns non-null.
 */
package com.callaria.superclass.order.common.data.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;

import java.util.List;

public class SelectCouponEvent extends BaseEvent {
    private ProductPayDetailData.OrderCouponData data;
    private List<ProductPayDetailData.OrderCouponData> selectCouponList;

    /**
     * Being private, this constructor prevents creating an event with both fields null from
     * outside the class.
     */
    private SelectCouponEvent(){}
    public ProductPayDetailData.OrderCouponData getData() {
        return data;
    }

    public List<ProductPayDetailData.OrderCouponData> getSelectCouponList() {
        return selectCouponList;
    }

    public SelectCouponEvent(ProductPayDetailData.OrderCouponData data){
        this.data = data;
    }

    public SelectCouponEvent(List<ProductPayDetailData.OrderCouponData> selectCouponList) {
        this.selectCouponList = selectCouponList;
    }
}
