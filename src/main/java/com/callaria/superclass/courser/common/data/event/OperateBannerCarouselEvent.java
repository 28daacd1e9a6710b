/*
 * Event object carrying one boolean flag, fixed at construction and read back through
 * isCarouselEvent.
 */
package com.callaria.superclass.courser.common.data.event;

import com.callaria.superclass.base.BaseEvent;

public class OperateBannerCarouselEvent extends BaseEvent {
    private boolean isCarouselEvent;

    public OperateBannerCarouselEvent(boolean isCarouselEvent) {
        this.isCarouselEvent = isCarouselEvent;
    }

    public boolean isCarouselEvent() {
        return isCarouselEvent;
    }
}
