/*
 * A dialog whose listener and message setters do nothing, and which dismisses its hosting
 * DialogFragment whenever the dialog itself is dismissed.
 */
package com.valravia.android.zenberix_basesdk.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

public class FixLeakDialog extends Dialog {

    /**
     * Held weakly so the dialog cannot keep the fragment alive; stays null when the one-argument
     * constructor is used.
     */
    private WeakReference<DialogFragment> hostFragmentReference;

    public FixLeakDialog(@NonNull Context context) {
        super(context);
    }

    public FixLeakDialog(Context context, int themeResId, DialogFragment hostFragment) {
        super(context, themeResId);
        hostFragmentReference = new WeakReference<>(hostFragment);
    }

    // Listeners and messages are ignored so the dialog holds no reference to its host
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
    }

    @Override
    public void setDismissMessage(@Nullable Message msg) {
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
    }

    @Override
    public void setCancelMessage(@Nullable Message msg) {
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Skips the host when none was given or it has already been garbage collected.
        if (hostFragmentReference != null && hostFragmentReference.get() != null) {
            // Allowing state loss lets this run even after the host's state has been saved.
            hostFragmentReference.get().dismissAllowingStateLoss();
        }
    }
}
