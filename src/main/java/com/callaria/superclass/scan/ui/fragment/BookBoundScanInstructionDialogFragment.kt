package com.callaria.superclass.scan.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide

/**
 * The scanner's "how to bind a book or device" instruction: the image at the argument "instruction_url"; a tap on
 * it closes the dialog. The listener set by [setOnDismissListener] runs when it goes.
 */
class BookBoundScanInstructionDialogFragment : DialogFragment() {

    private var onDismissListener: (() -> Unit)? = null

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(inflater.context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { dismissAllowingStateLoss() }
        }
        val url = arguments?.getString("instruction_url").orEmpty()
        if (url.isNotBlank()) {
            Glide.with(image).load(url).into(image)
        }
        return image
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }
}
