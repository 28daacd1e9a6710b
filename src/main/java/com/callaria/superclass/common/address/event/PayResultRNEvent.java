/*
 * Wraps a PayResultRNData built from a name and a success flag.
 */
package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.common.address.bean.PayResultRNData;

public class PayResultRNEvent extends BaseEvent {

    public PayResultRNData payResultRNData;

    /**
     * The merchant argument is stored as productName, and each call makes a fresh PayResultRNData,
     * so two events never share one.
     */
    public static PayResultRNEvent build(String merchant, boolean isSuccess) {
        PayResultRNData result = new PayResultRNData();
        result.success = isSuccess;
        result.productName = merchant;
        PayResultRNEvent event = new PayResultRNEvent();
        event.payResultRNData = result;
        return event;
    }
}
