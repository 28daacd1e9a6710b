/*
 * Stores the returned enrollment string in GuideUtils, then toasts a failure or updates the learn
 * plan, and passes it to the listener.
 */
package com.valdenix.guide.utils

import android.content.Context
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.ui.toast.ToastManager

class EnrollSingleCourseListener(
    private val context: Context,
    private val listener: (String) -> Unit
) : LoadNetDataListener<String>() {

    override fun onLoadDataSuccess(orderId: String?) {
        // A null result does nothing: no state change, no toast, no callback.
        orderId?.let {
            GuideUtils.wechatJumpSource = it
            // The failure text itself is shown as the toast.
            if (it == "报名失败") {
                ToastManager.getInstance().showToastCenter(context, it)
            } else {
                GuideUtils.updateUserLearnPlanStatus()
            }
            listener(orderId)
        }
    }
}
