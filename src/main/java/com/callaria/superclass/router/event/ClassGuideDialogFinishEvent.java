/*
 * Event sent when the class guide dialog finishes.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class ClassGuideDialogFinishEvent extends BaseEvent {
    /**
     * Starts false, so it only reads true if the sender sets it before posting.
     */
    public boolean jumpClass = false;
}
