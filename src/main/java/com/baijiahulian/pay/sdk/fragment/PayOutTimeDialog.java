/*
 * Shows a non-cancelable alert that says the time to pay is over, and routes its cancel and re-pay
 * buttons to a PayTimeOutNoticeListener. The listener is a plain field, so it starts null again if
 * the fragment is recreated and must be set anew.
 */
package com.baijiahulian.pay.sdk.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.listener.PayTimeOutNoticeListener;

/**
 * Tells the user the time to pay is over: close, or pay again.
 */
public class PayOutTimeDialog extends DialogFragment {

    private PayTimeOutNoticeListener listener;

    public void setPayTimeOutNoticeListener(PayTimeOutNoticeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Making the dialog non-cancelable leaves the two buttons as the only way to answer.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.pay_sdk_pay_timeout)
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    // With a listener present, cancelling is handed to it; without one, the
                    // fragment is dismissed directly.
                    if (listener != null) {
                        listener.cancel();
                    } else {
                        dismiss();
                    }
                })
                .setPositiveButton(R.string.pay_sdk_re_pay, (d, which) -> {
                    // Re-pay does nothing when no listener is set.
                    if (listener != null) {
                        listener.rePay();
                    }
                })
                .create();
    }
}
