/*
 * Base dialog that sets up its own window inside the constructor. By default the window is
 * anchored to the bottom, spans the full width, wraps its content height and uses a sheet
 * animation style. Subclasses change this by overriding the four protected hooks. Those hooks run
 * during the base constructor, so an override must not read the subclass's own instance fields,
 * which are not yet initialised.
 */
package com.callaria.superclass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.callaria.superclass.ui.R;

public class BasePopDialog extends Dialog {

    /**
     * Holds the window's attributes after construction, so subclasses can read or adjust them
     * later. It stays null when the dialog has no window.
     */
    protected WindowManager.LayoutParams attr;

    public BasePopDialog(@NonNull Context context) {
        this(context, R.style.BaseDialog);
    }

    public BasePopDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setWindowAttributes();
    }

    private void setWindowAttributes() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(getWindowAnimations());
        // Zeroing the decor view padding lets the MATCH_PARENT width set below reach the window
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        attr = window.getAttributes();
        if (attr != null) {
            attr.gravity = getGravity();
            attr.width = getWidth();
            attr.height = getHeight();
            // The changed attributes take effect only once they are written back to the window.
            window.setAttributes(attr);
        }
    }

    protected int getWindowAnimations() {
        return R.style.DataSheetAnimation;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

}
