/*
 * Carries one MyAddressInfo in a public field; build creates the event and stores the passed
 * reference unchecked, so null passes through.
 */
package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.common.address.bean.MyAddressInfo;

public class AddOrUpgradAddressEvent extends BaseEvent {
    public MyAddressInfo addressInfo;

    public static AddOrUpgradAddressEvent build(MyAddressInfo addressInfo) {
        AddOrUpgradAddressEvent event = new AddOrUpgradAddressEvent();
        event.addressInfo = addressInfo;
        return event;
    }
}
