/*
 * Event carrying one media item by type, with its URL, optional duration and origin string.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class FunPunchDataEvent extends BaseEvent {
    /**
     * The type values are 0, 1 and 3; no constant is defined for 2.
     */
    public static final int EVENT_TYPE_IMAGE = 0;
    public static final int EVENT_TYPE_VIDEO = 1;
    public static final int EVENT_TYPE_AUDIO = 3;
    public int type;
    /**
     * A boxed Integer, so it may be null when no duration is given, and unboxing it then throws.
     */
    public Integer duration;
    public String url;
    public String from;
}
