/*
 * Event extending BaseEvent that has no fields, so its type alone marks it.
 */
package com.callaria.superclass.homework.common.event;

import com.callaria.superclass.base.BaseEvent;

public class FinishExerciseSubmitPageEvent extends BaseEvent {

    public FinishExerciseSubmitPageEvent() {
    }
}
