/*
 * Shows a centred dialog that asks the user to turn on notifications. The enable button runs the
 * caller's callback and then closes the dialog, while the close button only closes it.
 * onViewCreated first sizes the window and then wires both buttons through the view binding.
 * show() builds the dialog and adds it at once.
 */
package com.valdenix.cmstemplate.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.databinding.CmsDialogRequestNotificationBinding
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.getDp

class RequestNotificationDialog(
    private val onEnableNotificationClick: () -> Unit = {},
) : DialogFragment(R.layout.cms_dialog_request_notification) {

    override fun getTheme(): Int = R.style.DataSheet

    private val binding: CmsDialogRequestNotificationBinding? by fragmentViewBinding(
        {
            CmsDialogRequestNotificationBinding.bind(it)
        }
    )

    private fun setupWindow() {
        dialog?.window?.run {
            attributes.apply {
                // The width is 280 passed through getDp, and the height follows the content.
                this.width = 280.getDp()
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.gravity = Gravity.CENTER
            }
        }
    }

    private fun initView() {
        binding?.run {
            cmsDialogTvNotificationClose.setOnClickListener {
                dismiss()
            }
            cmsDialogTvNotificationEnable.setOnClickListener {
                // The callback runs before dismiss, so it fires while the dialog is still
                // attached.
                onEnableNotificationClick()
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindow()
        initView()
    }

    companion object {
        fun show(
            fm: FragmentManager,
            onEnableNotificationClick: () -> Unit,
        ) {
            RequestNotificationDialog(
                onEnableNotificationClick = onEnableNotificationClick
            ).showNow(fm, "RequestNotificationDialog")
        }
    }
}
