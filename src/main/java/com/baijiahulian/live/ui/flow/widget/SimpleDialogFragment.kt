/*
 * Drops the dialog's title when the dialog is built, then on start clears the window background
 * and stretches the window to the parent's full size, so only the subclass's view is visible.
 */
package com.baijiahulian.live.ui.flow.widget

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * A dialog without title or frame over the whole window; subclasses give the content in onCreateView.
 */
open class SimpleDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
    }

    override fun onStart() {
        super.onStart()
        // The window exists only after the dialog is created, which is why these steps wait for
        // onStart.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
