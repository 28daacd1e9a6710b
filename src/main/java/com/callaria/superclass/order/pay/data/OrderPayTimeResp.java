/*
 * Response holder whose one public string field carries the payment countdown.
 */
package com.callaria.superclass.order.pay.data;

public class OrderPayTimeResp {
    /**剩余支付时间，单位秒*/
    public String countDownTimeInSecond;
}
