/*
 * Event with no payload that signals the account was destroyed successfully.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class DestructionAccountSuccessEvent extends BaseEvent {
}
