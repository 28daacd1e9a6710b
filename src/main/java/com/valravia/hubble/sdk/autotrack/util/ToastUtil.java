/*
 * Lets code on any thread show a toast by posting it to a main-looper handler, using
 * AutoTrackContext's application context.
 */
package com.valravia.hubble.sdk.autotrack.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valravia.hubble.sdk.autotrack.AutoTrackContext;

public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Shows a short toast from any thread. */
    public static void safeToast(final String text) {
        // Checked before posting so no work is queued without a context; the context is read again
        // inside the runnable.
        if (AutoTrackContext.getAppContext() == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AutoTrackContext.getAppContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
