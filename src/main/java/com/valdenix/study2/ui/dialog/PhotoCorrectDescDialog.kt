/*
 * Shows a centered, content-sized dialog that loads an instruction image into its background. The
 * outcome of the load decides which controls appear: success reveals the OK button, while failure
 * reveals the no-network group on a white backdrop. Both buttons close the dialog through the same
 * time-throttled click check. Dismissal by either button or by tapping outside runs
 * onDismissCallback before the base dismissal. Callers open it with showDialog and can set the
 * callback on the returned instance.
 */
package com.valdenix.study2.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.valdenix.study2.databinding.DialogStudyPhotoCorrectDescBinding
import com.valdenix.study2.statistic.trackStudyCorrectPreviewDescShow
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.Switcher
import com.callaria.superclass.gtui.widget.dialog.BaseCenterDialog
import com.callaria.superclass.ui.render.listener.ImageLoadListener
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R
import kotlin.LazyThreadSafetyMode

class PhotoCorrectDescDialog : BaseCenterDialog() {

    /**
     * The lazy value is not synchronized and inflates with the fragment's context, so read it only
     * on the main thread after the fragment is attached.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogStudyPhotoCorrectDescBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * The callback is read only at dismissal, so assigning it right after showDialog returns is
     * early enough.
     */
    var onDismissCallback: (() -> Unit) = {}

    private val defaultDescUrl = "https://img.example/2216226713_cozeei0g.png"

    companion object {
        fun showDialog(manager: FragmentManager): PhotoCorrectDescDialog {
            val dialog = PhotoCorrectDescDialog()
            // commitAllowingStateLoss lets showing proceed even after the host has saved its
            // state, but the dialog may then be lost on restore.
            manager.beginTransaction().add(dialog, "PhotoCorrectDescDialog").commitAllowingStateLoss()
            return dialog
        }
    }

    override fun getWindowWidth() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback()
        super.onDismiss(dialog)
    }

    override fun getContentView(): ConstraintLayout {
        // The listener captures this local reference.
        val dialogBinding = binding
        ImageRender.getInstance().load(
            context,
            Switcher.getPhotoCorrectInstruction(defaultDescUrl),
            binding.ivBg,
            object : ImageLoadListener {
                override fun onCompleted(url: String?, target: ImageView?, bitmap: Bitmap?) {
                    dialogBinding.btnOk.visible()
                }

                override fun onFailure(url: String?, target: ImageView?, exception: Exception?) {
                    showErrorState()
                }
            },
        )

        // Ignore clicks that come within 600 ms of the last handled one
        dialogBinding.btnOk.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            // A missing tag counts as 0, so the first click passes. With a last click at 1000 and
            // now at 1500, 500 is not over 600, so the click is ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                dismiss()
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        dialogBinding.tvNoNetSure.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                dismiss()
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // The tracking event fires each time the content view is built, whether or not the image
        // loads.
        trackStudyCorrectPreviewDescShow()

        return dialogBinding.root
    }

    private fun showErrorState() {
        binding.gpNoNet.visible()
        binding.ivBg.setBackgroundColor(Color.WHITE)
    }
}
