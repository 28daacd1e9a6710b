/*
 * Shows a full-width guide dialog anchored to the bottom of the screen, with its content taken
 * from a binding that is inflated lazily. onCreateDialog sets up the window, onCreateView returns
 * the binding root, and onViewCreated wires the tab click and sends the Tracker call. Tapping the
 * tab sets jumpClass and then dismisses the dialog. Each dismissal posts a
 * ClassGuideDialogFinishEvent on the default EventBus that carries this flag, so a dismissal by
 * any other means reports false.
 */
package com.callaria.superclass.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.valdenix.ui.dialog.BaseDialogFragment
import com.callaria.superclass.applaunch.databinding.DialogClassGuideBinding
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.event.ClassGuideDialogFinishEvent
import org.greenrobot.eventbus.EventBus

class ClassGuideDialog : BaseDialogFragment() {
    companion object {
        fun show(fm: FragmentManager) {
            ClassGuideDialog().show(fm, "ClassGuide")
        }
    }

    private var jumpClass: Boolean = false

    /**
     * The binding is inflated without a parent on first access and needs an attached context
     * through requireContext.
     */
    private val binding: DialogClassGuideBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogClassGuideBinding.inflate(LayoutInflater.from(requireContext()), null, false)
    }

    private fun eventShow() {
        Tracker.d("上课指引曝光UV").track("16624097113040896")
    }

    private fun initView() {
        binding.ivClassGuideTab.setOnClickListener {
            // Ignore clicks within 600 ms of the last handled one
            if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600) {
                jumpClass = true
                dismissAllowingStateLoss()
                // The timestamp is stored after dismissing, so a second tap 400 ms later fails the
                // check and is ignored.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), com.callaria.superclass.ui.R.style.GTUIBottomDialog)
        dialog.window?.let {
            it.attributes?.apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                // Assigning the attributes back applies the new width, height and gravity to the
                // window.
                it.attributes = this
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val event = ClassGuideDialogFinishEvent()
        event.jumpClass = jumpClass
        EventBus.getDefault().post(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        eventShow()
    }

}
