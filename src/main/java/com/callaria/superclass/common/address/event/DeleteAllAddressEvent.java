/*
 * Carries no fields of its own, so only its type distinguishes it.
 */
package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;

public class DeleteAllAddressEvent extends BaseEvent {
}
