/*
 * Empty BaseEvent subtype whose type alone is the information it carries.
 */
package com.callaria.superclass.order.pay.data.event;

import com.callaria.superclass.base.BaseEvent;

public class RefreshCouponEvent extends BaseEvent {

    public RefreshCouponEvent() {
        super();
    }

}
