/*
 * Null checks used by the lifecycle binding helpers; the class has no instances.
 */
package com.callaria.superclass.ui.support.rxlifecycle.android;

/**
 * Argument checks for the lifecycle binding helpers.
 */
final class Preconditions {

    /**
     * Returning the value lets callers check and assign in one expression. A null value throws
     * with the given message.
     */
    static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    private Preconditions() {
        throw new AssertionError("No instances!");
    }
}
