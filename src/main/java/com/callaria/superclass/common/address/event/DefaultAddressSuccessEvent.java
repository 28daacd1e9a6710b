/*
 * Pairs a MyAddressInfo with the displayConfirmDialog flag; build sets both from its arguments,
 * while a directly constructed event leaves the address null and the flag false.
 */
package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.common.address.bean.MyAddressInfo;

public class DefaultAddressSuccessEvent extends BaseEvent {
    public MyAddressInfo addressInfo;
    public boolean displayConfirmDialog;

    public static DefaultAddressSuccessEvent build(MyAddressInfo addressInfo, boolean display) {
        DefaultAddressSuccessEvent event = new DefaultAddressSuccessEvent();
        event.addressInfo = addressInfo;
        event.displayConfirmDialog = display;
        return event;
    }
}
