/*
 * Event carrying one vertical position, fixed at construction and read back through getY.
 */
package com.callaria.superclass.courser.class_detail.ui.event;

import com.callaria.superclass.base.BaseEvent;

public class ClickHeaderScrollEvent extends BaseEvent {
    private final int y;

    public ClickHeaderScrollEvent(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }
}
