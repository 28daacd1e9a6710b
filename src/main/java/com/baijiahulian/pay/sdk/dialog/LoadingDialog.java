/*
 * Shows a bare ProgressBar on a transparent, non-cancelable dialog window. show and dismiss check
 * isAdded, so a repeat call is ignored. Both commit allowing state loss, so they don't throw after
 * the activity has saved its state. getInstance makes a new fragment each time, so the same
 * instance must be kept in order to dismiss it.
 */
package com.baijiahulian.pay.sdk.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A spinner over the page while a pay request runs.
 */
public class LoadingDialog extends DialogFragment {

    public static LoadingDialog getInstance() {
        return new LoadingDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Setting cancelable to false stops back presses and outside touches from closing the
        // spinner; only dismiss does.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isAdded()) {
            return;
        }
        // The fragment is added with commitAllowingStateLoss instead of the default show, whose
        // commit throws once state has been saved.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
