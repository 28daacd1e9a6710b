package com.callaria.superclass.order.pay.data;

/**
 * The ways an order can be paid on the pay screens (PaySelectView's options). value() is the number the
 * screens compare and the pay SDK uses for the way (1 Alipay, 2 WeChat).
 */
public enum PayType {
    GsxAliPay(1),
    GsxWeChatPay(2);

    private final int value;

    PayType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
