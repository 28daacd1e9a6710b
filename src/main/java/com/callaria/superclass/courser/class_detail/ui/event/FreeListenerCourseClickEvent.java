/*
 * Event with no payload; creating one writes an info log line tagged FreeListenerCourseClick.
 */
package com.callaria.superclass.courser.class_detail.ui.event;

import android.util.Log;

import com.callaria.superclass.base.BaseEvent;

public class FreeListenerCourseClickEvent extends BaseEvent {

    public FreeListenerCourseClickEvent() {
        Log.i("FreeListenerCourseClick", "event");
    }
}
