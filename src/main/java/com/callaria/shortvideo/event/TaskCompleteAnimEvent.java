/*
 * Event whose only payload is a public, mutable SpecialEffectsInfo field.
 */
package com.callaria.shortvideo.event;

import com.callaria.superclass.base.BaseEvent;

import jalnolor.model.SpecialEffectsInfo;

public class TaskCompleteAnimEvent extends BaseEvent {
    public SpecialEffectsInfo specialEffectsInfo;
}
