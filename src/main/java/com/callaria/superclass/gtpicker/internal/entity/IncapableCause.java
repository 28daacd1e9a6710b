package com.callaria.superclass.gtpicker.internal.entity;

import android.content.Context;
import android.widget.Toast;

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

    /** Tells the user why the item was refused (a short toast); nothing for no cause or no message. */
    public static void handleCause(Context context, IncapableCause cause) {
        if (context == null || cause == null || cause.mMessage == null || cause.mMessage.isEmpty()) {
            return;
        }
        Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
    }
}
