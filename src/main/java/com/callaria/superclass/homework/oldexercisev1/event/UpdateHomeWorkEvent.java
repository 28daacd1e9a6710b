/*
 * Empty BaseEvent subtype, told apart from UpdateAssignmentEvent only by its class.
 */
package com.callaria.superclass.homework.oldexercisev1.event;

import com.callaria.superclass.base.BaseEvent;

public class UpdateHomeWorkEvent extends BaseEvent {

}
