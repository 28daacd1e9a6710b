package com.baijiahulian.pay.sdk.api.model;

import java.util.List;

/**
 * Answer of the cashier desk API: the order and the pay channels offered for it.
 */
public class CashierDeskModel extends BaseResultModel {
    public Data data;

    @Override
    public Object getResult() {
        return data;
    }

    public static class Data {
        public OrderInfo order_info;
        public List<PayWay> pay_list;
    }

    public static class OrderInfo {
        public String order_number;
        public String purchase_id;
        public String pay_money;
        public String title;
        /** seconds left to pay */
        public String expire_time;
    }

    public static class PayWay {
        public String name;
        public String icon;
        /** weixinapppay, aliapppay, friendpay */
        public String action;
        /** chosen on the page (not from the server) */
        public boolean selectState;
    }
}
