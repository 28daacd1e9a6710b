/*
 * Event that reports whether audio recording permission is granted, as a flag fixed at
 * construction and read through isHasPermission.
 */
package com.callaria.superclass.homework.common.speecheval.event;

import com.callaria.superclass.base.BaseEvent;

/**
 * 录音权限事件
 */
public class AudioPermissionEvent extends BaseEvent {


    private final boolean hasPermission;

    public AudioPermissionEvent(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }
}
