/*
 * Shows a centered, fixed-width dialog asking the user to turn on notifications, with a close
 * button and an enable button. The companion show builds it with the caller's action and displays
 * it at once through showNow. When its view is created, the window is sized and both buttons are
 * wired through a view binding that may be null.
 */
package com.callaria.superclass.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.common.util.NotificationUtil
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.CmsDialogRequestNotificationBinding

class RequestNotificationDialog(private val onEnableNotificationClick: (() -> Unit)? = null) :
    DialogFragment(R.layout.cms_dialog_request_notification) {

    /**
     * Nullable binding; initView does nothing when it is null.
     */
    private val binding: CmsDialogRequestNotificationBinding? by fragmentViewBinding(
        CmsDialogRequestNotificationBinding::bind
    )

    override fun getTheme(): Int {
        return R.style.DataSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindow()
        initView()
    }

    private fun initView() {
        binding?.apply {
            cmsDialogTvNotificationClose.setOnClickListener {
                dismiss()
            }

            cmsDialogTvNotificationEnable.setOnClickListener {
                // The caller's action runs before the dialog is dismissed. A dialog that the fragment
                // manager recreated has none, so it opens the app's notification settings, as the callers do.
                onEnableNotificationClick?.invoke() ?: NotificationUtil.openNotificationSettingForApp(requireContext())
                dismiss()
            }
        }
    }

    private fun setupWindow() {
        dialog?.window?.apply {
            attributes.apply {
                // 280dp wide, as converted by getDp; the height follows the content.
                width = getDp(280)
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
    }

    companion object {
        /**
         * showNow commits synchronously, so it can throw if fm has already saved its state.
         */
        fun show(fm: FragmentManager, onEnableNotificationClick: () -> Unit) {
            RequestNotificationDialog(onEnableNotificationClick).showNow(fm, "RequestNotificationDialog")
        }
    }
}
