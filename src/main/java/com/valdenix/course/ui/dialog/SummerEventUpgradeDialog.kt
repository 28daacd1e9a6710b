/*
 * Shows a full-screen, transparent dialog with a badge subtitle and picture, and reports how it
 * was closed. The button tap sets a flag before dismissing, and the single dismiss listener hands
 * that flag to the caller.
 */
package com.valdenix.course.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.valdenix.course.databinding.ViewSummerEventUpgradeDialogBinding
import com.callaria.superclass.ui.utils.ImageRender

/**
 * @desc 勋章升级弹窗(暑期活动): shows the new badge; the listener hears true when the child taps the
 * button, false when the dialog is closed otherwise.
 */
class SummerEventUpgradeDialog(
    context: Context,
    private val englishBadge: String?,
    private val badge: String?,
    private val listener: ((Boolean) -> Unit)?
) : Dialog(context) {

    /**
     * Only the button tap sets this, so the close icon and the back key both report false.
     */
    private var upgrade = false

    init {
        val binding = ViewSummerEventUpgradeDialogBinding.inflate(LayoutInflater.from(context))
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // Taps outside do not close it, so a choice needs the button, the close icon or the back
        // key.
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.tvSubtitle.text = englishBadge
        ImageRender.getInstance().setImage(binding.ivIp, badge)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.ivBtn.setOnClickListener {
            upgrade = true
            dismiss()
        }
        // This runs on every dismiss, so the listener hears exactly one result per dismiss.
        setOnDismissListener { listener?.invoke(upgrade) }
    }

    companion object {
        fun show(context: Context, englishBadge: String?, badge: String?, listener: ((Boolean) -> Unit)?) {
            SummerEventUpgradeDialog(context, englishBadge, badge, listener).show()
        }
    }
}
