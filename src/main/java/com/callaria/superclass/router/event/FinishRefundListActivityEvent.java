/*
 * Signal event for finishing the refund list screen; unlike most events here it does not extend
 * BaseEvent, so it has no event key.
 */
package com.callaria.superclass.router.event;

public class FinishRefundListActivityEvent {
    public FinishRefundListActivityEvent() {
    }
}
