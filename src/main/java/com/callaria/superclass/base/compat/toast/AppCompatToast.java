package com.callaria.superclass.base.compat.toast;

import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.callaria.superclass.base.utils.Reflection;

/**
 * Shows toasts without the Android 7.1 crash (a BadTokenException thrown from the toast's handler
 * when its window token is gone): on that version the handler's messages go through
 * CaughtCallback, which swallows runtime exceptions.
 */
public final class AppCompatToast {

    private AppCompatToast() {
    }

    public static void show(Toast toast) {
        if (toast == null) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            catchHandler(toast);
        }
        toast.show();
    }

    private static void catchHandler(Toast toast) {
        try {
            Object tn = Reflection.getFieldValue(toast, "mTN");
            Handler handler = (Handler) Reflection.getFieldValue(tn, "mHandler");
            if (handler != null) {
                Reflection.setFieldValue(handler, "mCallback", new CaughtCallback(handler));
            }
        } catch (Exception ignore) {
            // The toast keeps its own handler.
        }
    }
}
