/*
 * Event carrying a photo type string for tracking a camera click, read through getPhotoType.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class CameraClickTrackerEvent extends BaseEvent {

    private String photoType;

    public CameraClickTrackerEvent(String photoType) {
        this.photoType = photoType;
    }

    public String getPhotoType() {
        return photoType;
    }
}
