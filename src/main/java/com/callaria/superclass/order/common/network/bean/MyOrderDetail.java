/*
 * Carries one MyOrder in order_detail, as a ContractBase subtype.
 */
package com.callaria.superclass.order.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

public class MyOrderDetail extends ContractBase {

    public MyOrder order_detail;
}
