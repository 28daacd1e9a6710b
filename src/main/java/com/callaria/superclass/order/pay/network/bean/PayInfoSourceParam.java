/*
 * Immutable holder of the source code sent with payment requests; any code can be passed to the
 * constructor, while create() supplies the fixed one.
 */
package com.callaria.superclass.order.pay.network.bean;

/**
 * 支付相关请求中携带的来源参数
 *
 * @see #create()
 */
public class PayInfoSourceParam {

    /**
     * 请求来源号，当前类统一为 1101
     **/
    private final String paySourceCode;

    public PayInfoSourceParam(String paySourceCode) {
        this.paySourceCode = paySourceCode;
    }

    /**
     * @return 返回来源号为 1101 的参数
     */
    public static PayInfoSourceParam create() {
        return new PayInfoSourceParam("1101");
    }

}
