/*
 * Holds a MyAddressInfo in a public field; build wraps the passed address, and the no-argument
 * constructor leaves it null until assigned.
 */
package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.common.address.bean.MyAddressInfo;

public class DeleteAddressEvent extends BaseEvent {

    public MyAddressInfo addressInfo;

    public static DeleteAddressEvent build(MyAddressInfo addressInfo) {
        DeleteAddressEvent event = new DeleteAddressEvent();
        event.addressInfo = addressInfo;
        return event;
    }
}
