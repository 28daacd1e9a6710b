/*
 * Pairs a list of strings with an event key; build sets the inherited eventKey and keeps the same
 * list reference.
 */
package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;

import java.util.List;

public class LoadSchoolEvent extends BaseEvent {
	public List<String> schools;

	public static LoadSchoolEvent build(String eventKey, List<String> schools) {
		LoadSchoolEvent event = new LoadSchoolEvent();
		event.eventKey = eventKey;
		event.schools = schools;
		return event;
	}
}
