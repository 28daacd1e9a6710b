/*
 * Holds the order-related endpoint URLs as static strings. They are built from Env base URLs when
 * the class is initialized. Entries containing %s are format templates that callers fill with
 * String.format.
 */
package com.callaria.superclass.order.common.network.api;

import com.callaria.superclass.base.runtime.Env;

/**
 * @Description: 常用的api接口
 */
public class API {

    /**
     * This URL uses Env.getBaseUrl, while every other entry here uses Env.getBaseServerMUrl.
     */
    public static String GetOrderList = Env.getBaseUrl() + "web/order/list";

    public static String TRANSFER_DETAIL = Env.getBaseServerMUrl() + "orders/adjust/record/";

    /**
     * The first %s takes the order number and the second takes the price.
     */
    public static String APPLY_INVOICE = Env.getBaseServerMUrl() + "orders/invoice/?order_number=%s&price=%s";

    public static String LOOK_INVOICE = Env.getBaseServerMUrl() + "orders/invoice/detail/?order_number=%s";

    public static String ORDER_EXPRESS_URL_FORMAT = Env.getBaseServerMUrl() + "orders/deliveryList?payNumber=%s";

    public static String ORDER_EXPRESS_DETAIL_URL_FORMAT = Env.getBaseServerMUrl() + "account/orders/logistics?id=%s";

    public static String APPLY_REFUND = Env.getBaseServerMUrl() + "orders/drawback/";

    /**
     * The fields are computed only once, at class initialization, so this must be called after the
     * Env hosts change or the fields keep the old host. Each assignment repeats its field's
     * initializer, and the two must be kept in step.
     */
    public static void updateHost() {
        GetOrderList = Env.getBaseUrl() + "web/order/list";
        TRANSFER_DETAIL = Env.getBaseServerMUrl() + "orders/adjust/record/";
        APPLY_INVOICE = Env.getBaseServerMUrl() + "orders/invoice/?order_number=%s&price=%s";
        LOOK_INVOICE = Env.getBaseServerMUrl() + "orders/invoice/detail/?order_number=%s";
        ORDER_EXPRESS_URL_FORMAT = Env.getBaseServerMUrl() + "orders/deliveryList?payNumber=%s";
        ORDER_EXPRESS_DETAIL_URL_FORMAT = Env.getBaseServerMUrl() + "account/orders/logistics?id=%s";
        APPLY_REFUND = Env.getBaseServerMUrl() + "orders/drawback/";
    }
}
