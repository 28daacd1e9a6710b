/*
 * An event that carries no data: the event type alone is the signal.
 */
package com.callaria.superclass.order.common.data.event;

import com.callaria.superclass.base.BaseEvent;

public class OverdueEvent extends BaseEvent {

    public OverdueEvent() {
    }

}
