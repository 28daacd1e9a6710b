/*
 * Empty BaseEvent subtype whose class alone carries its meaning.
 */
package com.callaria.superclass.common.home.event;

import com.callaria.superclass.base.BaseEvent;

public class UpdateMiniProgramStatusEvent extends BaseEvent {

}
