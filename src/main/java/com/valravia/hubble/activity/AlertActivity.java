/*
 * Shows the message from its intent in a dialog and finishes itself as soon as the dialog is
 * confirmed or cancelled.
 */
package com.valravia.hubble.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows a warning (about the OAID certificate, in debuggable builds) over any screen.
 */
public class AlertActivity extends Activity {

    private static final String EXTRA_MESSAGE = "message";

    public static Intent createIntent(Context context, String message) {
        Intent intent = new Intent(context, AlertActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Android requires NEW_TASK when an activity is started from a non-Activity context such
        // as the Application, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing on both OK and cancel keeps an empty activity from staying on screen after the
        // dialog closes.
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra(EXTRA_MESSAGE))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
