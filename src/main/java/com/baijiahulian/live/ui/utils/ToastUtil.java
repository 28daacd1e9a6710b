package com.baijiahulian.live.ui.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The live room's toasts: a short message in the middle of the room (callers show() it).
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static Toast makeCustomToast(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
