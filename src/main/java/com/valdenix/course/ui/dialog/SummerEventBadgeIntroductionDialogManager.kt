/*
 * Fetches a summer-event badge's details from the network and shows them in a bottom popup dialog.
 * requestDataAndShowDialog runs the request on the IO dispatcher inside the context's lifecycle
 * scope. On success it fills in the caller's nickname and avatar and hands the data to showDialog.
 * On failure it shows an error toast and logs the exception.
 */
package com.valdenix.course.ui.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.course.R
import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.api.model.BadgeIntroductionData
import com.valdenix.course.ui.view.SummerEventBadgeIntroductionView
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import jalnolor.model.BadgeIntroductionParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @desc 勋章详情弹窗(暑期活动)
 */
object SummerEventBadgeIntroductionDialogManager {
    /**
     * 显示勋章详情弹窗
     */
    fun requestDataAndShowDialog(
        context: Context,
        params: BadgeIntroductionParams,
        onCloseCallback: (() -> Unit)? = null
    ) {
        // If context is not a LifecycleOwner, the launch below is skipped and no request is made.
        val api = APIFactory.getMoshiApiService(NewHomeApi::class.java)

        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            val apiReq = mapOf(
                "pendantId" to params.badgeId,
                "userId" to params.userId,
                "posterType" to params.posterType
            )
            // Only the call runs on IO, and the branches resume in lifecycleScope. On success, the
            // response's nickName and userAvatar are replaced by the values from params.
            when (val response = withContext(Dispatchers.IO) { apiCall { api.fetchBadgeIntroduction(apiReq) } }) {
                is Success -> showDialog(
                    context,
                    response.data.copy(
                        nickName = params.nickName,
                        userAvatar = params.userAvatar
                    ),
                    onCloseCallback
                )
                is Failure -> {
                    // The same generic network-error text is shown whatever the exception is.
                    GTUIToastManager.showToast(context.resources.getString(R.string.post_card_network_error))
                    Tracker.e(response.exception)
                }
            }
        }
    }

    /**
     * 显示弹窗
     */
    private fun showDialog(
        context: Context,
        data: BadgeIntroductionData,
        onCloseCallback: (() -> Unit)? = null
    ) {
        // If context is not a FragmentActivity, the view is still built, but no dialog appears and
        // onCloseCallback is never called.
        val view = SummerEventBadgeIntroductionView(context).apply {
            bind(data)
        }

        (context as? FragmentActivity)?.let { activity ->
            GTUIPopupBottomDialog.showDialog(
                activity.supportFragmentManager,
                view,
                true,
                {
                    onCloseCallback?.invoke()
                }
            ).apply {
                // This is set after the dialog exists so the close icon can dismiss this dialog
                // instance.
                view.closeIconCallback = {
                    dismiss()
                    onCloseCallback?.invoke()
                }
            }
        }
    }
}
