/*
 * Declares an empty BaseEvent subtype that carries no fields of its own.
 */
package com.callaria.superclass.materials.event;

import com.callaria.superclass.base.BaseEvent;

public class UpdateProgressEvent extends BaseEvent {
}
