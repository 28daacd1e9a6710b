package com.callaria.superclass.gtpicker.internal.entity;

/**
 * Why the picker refuses an item: the message shown to the user.
 */
public class IncapableCause {

    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
