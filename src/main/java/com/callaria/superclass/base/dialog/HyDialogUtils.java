package com.callaria.superclass.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.callaria.superclass.ui.R;

/**
 * Dialogs that web pages (NoahWebViewFragment) put up over themselves.
 */
public final class HyDialogUtils {

    private HyDialogUtils() {
    }

    /**
     * Tells the user that sharing the day's practice earned coins; a tap anywhere closes it.
     * Returns the shown dialog, or null when context is gone.
     */
    public static Dialog exerciseEverdayDialog(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise_everday_coin);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.exercise_everday_coin_root).setOnClickListener(v -> dialog.dismiss());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        dialog.show();
        return dialog;
    }
}
