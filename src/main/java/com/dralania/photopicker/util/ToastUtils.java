/*
 * Shows toasts only for a non-null context that is not a destroyed Activity. Before each show, on
 * versions below Android O, it wraps the toast's internal handler via reflection, so a
 * WindowManager.BadTokenException thrown while handling its messages is swallowed. The reflective
 * Field lookups run once in the static initializer; if they fail, hooking is skipped.
 */
package com.dralania.photopicker.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils {

    private static Field handlerField;
    private static Field toastTnField;

    static {
        try {
            // Looks up Toast's private mTN field and that type's mHandler field. On failure the
            // fields stay null, which hook checks.
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed();
        }

        return true;
    }

    private static class HookedHandler extends Handler {

        private Handler target;

        HookedHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            // Calls the original handler's handleMessage directly. Only BadTokenException is
            // swallowed; any other exception still propagates.
            try {
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                // 不继续抛出异常
            }
        }

    }

    private static void showToast(Toast toast) {
        hook(toast);
        toast.show();
    }

    public static void hook(Toast toast) {
        // From Android O on, hook does nothing and the toast is shown unmodified.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // reflection lookup may have failed in the static initializer
            if (toastTnField == null || handlerField == null) {
                return;
            }
            try {
                Object tn = toastTnField.get(toast);
                Handler preHandler = (Handler) handlerField.get(tn);
                // After the swap, messages sent to the toast's TN go through HookedHandler.
                // Calling hook twice on one toast wraps it twice.
                handlerField.set(tn, new HookedHandler(preHandler));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showLongToast(Context context, String text) {
        if (!isContextValid(context)) {
            return;
        }
        showToast(Toast.makeText(context, text, Toast.LENGTH_LONG));
    }

    public static void showShortToast(Context context, String text) {
        if (!isContextValid(context)) {
            return;
        }
        showToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public static void showLongToast(Context context, int id) {
        if (!isContextValid(context)) {
            return;
        }
        // getText keeps styled resource text, while the short int variant uses getString and gets
        // plain text.
        showToast(Toast.makeText(context, context.getText(id), Toast.LENGTH_LONG));
    }

    public static void showShortToast(Context context, int id) {
        if (!isContextValid(context)) {
            return;
        }
        showToast(Toast.makeText(context, context.getResources().getString(id), Toast.LENGTH_SHORT));
    }

}
