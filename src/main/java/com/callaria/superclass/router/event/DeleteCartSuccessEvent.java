/*
 * Event with no payload that signals a cart item was deleted successfully.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class DeleteCartSuccessEvent extends BaseEvent{
}
