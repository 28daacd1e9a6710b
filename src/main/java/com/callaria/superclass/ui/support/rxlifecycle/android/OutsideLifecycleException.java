/*
 * Marks a failure that isOutsideLifecycle treats as an expected end instead of rethrowing.
 */
package com.callaria.superclass.ui.support.rxlifecycle.android;

public class OutsideLifecycleException extends IllegalStateException {
    public OutsideLifecycleException(String detailMessage) {
        super(detailMessage);
    }
}
