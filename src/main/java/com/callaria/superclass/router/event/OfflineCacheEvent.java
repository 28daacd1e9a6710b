/*
 * Event carrying an offline cache status string and message, both public and mutable.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class OfflineCacheEvent extends BaseEvent {
    public String status, msg;
}
