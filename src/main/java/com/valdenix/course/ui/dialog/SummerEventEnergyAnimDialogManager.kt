package com.valdenix.course.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.valdenix.course.databinding.ViewSummerEventEnergyAnimDialogBinding
import com.callaria.superclass.ui.utils.ImageRender
import jalnolor.model.SpecialEffectsInfo

/**
 * @desc 能量动画弹窗(暑期活动): after a task (collect, share) completes, shows the energy picture
 * and its text over the page for a moment, then goes away by itself. A tap closes it earlier.
 */
object SummerEventEnergyAnimDialogManager {

    /** How long the animation stays on screen, in ms. */
    private const val SHOW_DURATION = 2000L

    private var showingDialog: Dialog? = null

    fun showDialog(context: Context, info: SpecialEffectsInfo) {
        // A second completion while one animation is on screen replaces it.
        showingDialog?.dismiss()
        val binding = ViewSummerEventEnergyAnimDialogBinding.inflate(LayoutInflater.from(context))
        ImageRender.getInstance().setImage(binding.ivBubble, info.imageUrl)
        binding.tvEnergy.text = info.text
        val dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        binding.root.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener {
            binding.anim.cancelAnimation()
            if (showingDialog === dialog) {
                showingDialog = null
            }
        }
        try {
            dialog.show()
        } catch (e: Exception) {
            // The page is already finishing; there is nothing to show on.
            return
        }
        showingDialog = dialog
        binding.anim.playAnimation()
        Handler(Looper.getMainLooper()).postDelayed({
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }, SHOW_DURATION)
    }
}
