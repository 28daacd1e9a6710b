/*
 * Event pairing a key with a page of class courses. Instances come from build, which fills both
 * fields. The key is exposed by overriding BaseEvent's getEventKey, so receivers can match events
 * by that key.
 */
package com.callaria.superclass.courser.common.data.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.courser.common.network.bean.ClassCourses;

public class PublicCourseLoadMoreEvent extends BaseEvent{
    private String eventKey;
    private ClassCourses classCourses;

    public static PublicCourseLoadMoreEvent build(String eventKey, ClassCourses classCourses) {
        PublicCourseLoadMoreEvent event = new PublicCourseLoadMoreEvent();
        event.eventKey = eventKey;
        event.classCourses = classCourses;
        return event;
    }

    @Override
    public String getEventKey() {
        return eventKey;
    }

    public ClassCourses getClassCourses() {
        return classCourses;
    }
}
