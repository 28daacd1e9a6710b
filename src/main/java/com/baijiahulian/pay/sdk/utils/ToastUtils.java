/*
 * Shows short or long toasts after checking that the context is usable, and below API level 26
 * wraps the toast's internal handler so that a WindowManager.BadTokenException raised while it
 * handles a message is swallowed. A static block looks up the private fields mTN and mHandler by
 * reflection once. hook() reads the handler from the toast's inner object and replaces it with a
 * SafeToastHandler that forwards to the old one.
 */
package com.baijiahulian.pay.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 提供方法，以使得在API 25上Toast不会崩溃
 */
public class ToastUtils {

    private static final String TAG = "ToastUtils";

    /**
     * Both stay null if the lookup in the static block fails.
     */
    private static Field sField_mTN;
    private static Field sField_mHandler;

    static {
        try {
            sField_mTN = Toast.class.getDeclaredField("mTN");
            sField_mTN.setAccessible(true);
            // mHandler is looked up on the declared type of mTN, not on Toast itself.
            sField_mHandler = sField_mTN.getType().getDeclaredField("mHandler");
            sField_mHandler.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean checkContextAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // A destroyed Activity is rejected; any other non-null context passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }


    public static void hook(Toast toast) {
        try {
            Object tn = sField_mTN.get(toast);
            Handler preHandler = (Handler) sField_mHandler.get(tn);
            // The wrapper forwards each message to the previous handler, so toast behaviour is
            // unchanged apart from the caught exception.
            sField_mHandler.set(tn, new SafeToastHandler(preHandler));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void showLongToast(Context context, String text) {
        if (checkContextAvailable(context)) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            showToast(toast);
        }
    }


    public static void showShortToast(Context context, String text) {
        if (checkContextAvailable(context)) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            showToast(toast);
        }
    }

    private static void showToast(Toast toast) {
        // Only versions below 26 are hooked; from 26 on, the toast is shown as created.
        if (Build.VERSION.SDK_INT < 26) {
            hook(toast);
        }
        toast.show();
    }

    public static void showLongToast(Context context, int resId) {
        if (checkContextAvailable(context)) {
            // getText keeps any styling from the string resource.
            Toast toast = Toast.makeText(context, context.getText(resId), Toast.LENGTH_LONG);
            showToast(toast);
        }
    }


    public static void showShortToast(Context context, int resId) {
        if (checkContextAvailable(context)) {
            Toast toast = Toast.makeText(context, context.getText(resId), Toast.LENGTH_SHORT);
            showToast(toast);
        }
    }

    private static class SafeToastHandler extends Handler {

        private Handler mImp;

        SafeToastHandler(Handler imp) {
            mImp = imp;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                mImp.handleMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
    }
}
