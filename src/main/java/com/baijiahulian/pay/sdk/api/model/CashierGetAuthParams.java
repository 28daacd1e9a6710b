/*
 * Plain Serializable holder of the string fields for a cashier authorization request; it has no
 * behavior of its own.
 */
package com.baijiahulian.pay.sdk.api.model;

import java.io.Serializable;

public class CashierGetAuthParams implements Serializable {

    public String client;
    public String appid;
    public String key;
    public String sign;
    public String orderNumber;
    public String merchantId;
    public String userNumber;
    public String successUrl;
    public String payAccountType;

}
