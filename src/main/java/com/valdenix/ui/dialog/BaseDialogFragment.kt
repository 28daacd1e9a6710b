package com.valdenix.ui.dialog

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialog fragments (BaseCenterDialog and the dialogs of the feature modules).
 * They shape their window themselves, by theme or in onCreateDialog; this class adds
 * [isShowing] for callers that must not show a dialog twice.
 */
open class BaseDialogFragment : DialogFragment() {

    /**
     * Whether the dialog is on screen now.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing == true
}
