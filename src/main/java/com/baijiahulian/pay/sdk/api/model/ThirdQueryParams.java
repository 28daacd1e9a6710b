/*
 * Plain Serializable holder of client, app, order, payment, merchant and pay-type strings for a
 * query request.
 */
package com.baijiahulian.pay.sdk.api.model;

import java.io.Serializable;

public class ThirdQueryParams implements Serializable {

    public String client;
    public String appid;
    public String orderNumber;
    public String payId;
    public String merchantId;
    public String payType;

}
