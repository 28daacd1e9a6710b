/*
 * Shows short toasts with a custom layout from any thread. Each public showToast overload fills in
 * defaults (centre gravity, zero offsets, no strong reminder) and passes everything to
 * showCommonToastWG. That method moves the work onto the main looper when needed, and show builds
 * and displays the toast. A static showAble switch silences ordinary toasts but not strong
 * reminders. On releases before Android 8.0, the reflected fields resolved once at class load let
 * hook wrap each toast's internal handler.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.valravia.android.zenberix_basesdk.R;

import java.lang.reflect.Field;

public class UIToastUtil {

    private final static String Tag = UIToastUtil.class.getSimpleName();

    /**
     * Resolved once in the static block and left null if that lookup throws; hook's reflective
     * calls then fail inside its own catch.
     */
    private static Field sField_mTN;

    private static Field sField_mHandler;

    // 控制用户显示的开关
    private static boolean showAble = true;

    static {
        try {
            sField_mTN = Toast.class.getDeclaredField("mTN");
            sField_mTN.setAccessible(true);
            // The handler field is looked up on the declared type of mTN, so it follows whatever
            // class the platform uses for that field.
            sField_mHandler = sField_mTN.getType().getDeclaredField("mHandler");
            sField_mHandler.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an Activity is swapped for its application context; any other context, including null,
     * is returned unchanged.
     */
    private static Context getApplicationContext(Context context) {
        if (context instanceof Activity)
            return context.getApplicationContext();

        return context;
    }

    // 包装 Toast 内部 Handler，吞掉窗口失效时抛出的 BadTokenException
    private static class SafeToastHandler extends Handler {
        private Handler mImp;

        SafeToastHandler(Handler impl) {
            mImp = impl;
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message goes to the original handler; only BadTokenException is caught here,
            // and other exceptions still propagate.
            try {
                mImp.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }

    // Android 8.0 以下通过反射替换 Toast 的内部 Handler
    private static void hook(Toast toast) {
        // On Android 8.0 and above the toast is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                Object tn = sField_mTN.get(toast);
                Handler preHandler = (Handler) sField_mHandler.get(tn);
                sField_mHandler.set(tn, new SafeToastHandler(preHandler));
            } catch (Exception e) {
            }
        }
    }

    public static void setShowAble(boolean showAble) {
        UIToastUtil.showAble = showAble;
    }

    private static void show(Context context, String msg, int gravity, int xOffset, int yOffset, Boolean strongReminder) {
        // With showAble false, showToast(ctx, "x", true) still shows a toast, while showToast(ctx,
        // "x") returns here.
        if (!showAble && !strongReminder) {
            return;
        }
        if (null != context) {
            Toast toast = new Toast(context);
            // The wrapping must happen before toast.show(), so that the replaced handler is the
            // one that receives the show message.
            hook(toast);
            // The layout is inflated without a parent and must contain toast_textview, or
            // findViewById returns null.
            View toastXml = LayoutInflater.from(context).inflate(R.layout.toast_all, null);
            TextView textView = toastXml.findViewById(R.id.toast_textview);
            textView.setText(msg);
            toast.setView(toastXml);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Log.e(Tag, "context must not be null");
        }
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread first
     * loads the class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void showCommonToastWG(final Context context, final String msg, final int gravity, final int xOffset, final int yOffset, final Boolean strongReminder) {
        // Called off the main thread, the whole show call is posted, and the final parameters are
        // captured for later use.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(getApplicationContext(context), msg, gravity, xOffset, yOffset, strongReminder);
                }
            });
        } else {
            show(getApplicationContext(context), msg, gravity, xOffset, yOffset, strongReminder);
        }
    }

    public static void showToast(Context context, @StringRes int resId) {
        if (null != context) {
            // The string is resolved on the calling thread. A null context shows nothing and logs
            // nothing, unlike the String overloads, which reach show's null check and log an
            // error.
            showCommonToastWG(context, context.getString(resId), Gravity.CENTER, 0, 0, false);
        }
    }

    public static void showToast(Context context, String msg, int gravity, int xOffset, int yOffset) {
        showCommonToastWG(context, msg, gravity, xOffset, yOffset, false);
    }

    public static void showToast(Context context, String msg, int gravity) {
        showCommonToastWG(context, msg, gravity, 0, 0, false);
    }

    public static void showToast(Context context, String msg, int gravity, int xOffset) {
        showCommonToastWG(context, msg, gravity, xOffset, 0, false);
    }

    public static void showToast(Context context, final String msg) {
        showCommonToastWG(context, msg, Gravity.CENTER, 0, 0, false);
    }


    public static void showToast(Context context, String msg, Boolean strongReminder) {
        showCommonToastWG(context, msg, Gravity.CENTER, 0, 0, strongReminder);
    }
}
