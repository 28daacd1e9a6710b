/*
 * Holds a parsed cashier authorization response, whose single Data object groups order details,
 * the list of payment options and the authorization result. toString builds a readable dump by
 * passing each nested part to a private helper. Each helper prints "null" for a missing part, so a
 * partly filled response can be logged without throwing. PayAction holds two action string
 * constants.
 */
package com.baijiahulian.pay.sdk.api.model;

import java.util.List;

public class CashierAuthResultData extends BaseResultModel {

    public Data data;

    @Override
    public String toString() {
        return "CashierAuthResultData{" +
                "data=" + dataToString(data) +
                '}';
    }

    private String dataToString(Data d){
        if(d == null)
            return "null";
        else
            return "Data{" +
                    "orderInfo=" + orderInfoToString(d.orderInfo) +
                    ", payList=" + payListToString(d.payList) +
                    ", cashierAuthResult=" + cashierAuthResultToString(d.cashierAuthResult) +
                    '}';
    }

    /**
     * A null PayList and a PayList with a null list both print "null". Every item is followed by
     * ", ", including the last one, so two items give "PayList{list=A, B, }" and an empty list
     * gives "PayList{list=}".
     */
    private String payListToString(PayList p){
        if(p == null || p.list == null)
            return "null";
        else {
            StringBuilder sb = new StringBuilder();
            sb.append("PayList{list=");
            for (PayList.PayItem item : p.list) {
                sb.append(payItemToString(item));
                sb.append(", ");
            }
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Each field is wrapped in single quotes, so a null field appears as 'null'.
     */
    private String payItemToString(PayList.PayItem i){
        if(i == null)
            return "null";
        else
            return "PayItem{" +
                    "icon='" + i.icon + '\'' +
                    ", name='" + i.name + '\'' +
                    ", action='" + i.action + '\'' +
                    ", id='" + i.id + '\'' +
                    '}';
    }

    private String orderInfoToString(OrderInfo o){
        if(o == null)
            return "null";
        else
            return "OrderInfo{" +
                    "payMoney='" + o.payMoney + '\'' +
                    ", title='" + o.title + '\'' +
                    ", orderNumber='" + o.orderNumber + '\'' +
                    ", expireTime='" + o.expireTime + '\'' +
                    '}';
    }

    private String cashierAuthResultToString(CashierAuthResult c){
        if(c == null)
            return "null";
        else
            return "CashierAuthResult{" +
                    "payId='" + c.payId + '\'' +
                    ", orderNumber='" + c.orderNumber + '\'' +
                    '}';
    }

    public static class Data{

        public OrderInfo orderInfo;
        public PayList payList;
        public CashierAuthResult cashierAuthResult;

    }

    public static class CashierAuthResult{

        public String payId;
        public String orderNumber;

    }

    public static class OrderInfo{

        public String payMoney;
        public String title;
        public String orderNumber;
        public String expireTime;

    }

    public static class PayList{

        public List<PayItem> list;

        public static class PayItem{

            public String icon;
            public String name;
            public String action;
            public String id;

            public static class PayAction{

                public static final String WX_PAY_ACTION="weixinapppay";
                public static final String ALI_PAY_ACTION="aliapppay";

            }

        }

    }



}
