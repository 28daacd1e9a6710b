/*
 * Event carrying the int error code returned by a WeChat share.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class WeChatSharedEvent extends BaseEvent {
    public int errorCode;
    public WeChatSharedEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
