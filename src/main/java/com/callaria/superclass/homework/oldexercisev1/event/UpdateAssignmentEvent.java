/*
 * Declares no members; it is distinguished only by its own BaseEvent subtype.
 */
package com.callaria.superclass.homework.oldexercisev1.event;

import com.callaria.superclass.base.BaseEvent;

public class UpdateAssignmentEvent extends BaseEvent {

}
