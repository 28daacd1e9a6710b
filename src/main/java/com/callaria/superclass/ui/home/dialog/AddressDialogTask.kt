/*
 * A DialogTask named "address" that decides in its suspend run step whether to prompt the user
 * about a missing address, and shows that prompt in show. run stores its result in emptyAddress,
 * which show reads, so run has to finish before show can display anything. The activity is held
 * weakly. Closing the dialog in any way calls notifyFinish.
 */
package com.callaria.superclass.ui.home.dialog

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.api.LaunchApiService
import com.callaria.superclass.applaunch.R
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import java.lang.ref.WeakReference

class AddressDialogTask(activity: FragmentActivity) : DialogTask("address", 0) {

  private var emptyAddress: Boolean = false
  /**
   * The task holds the activity only weakly, so show returns false once the activity has been
   * collected.
   */
  private val activityRef = WeakReference(activity)

  override suspend fun run() {
    // For a signed-out user no request is made and the flag is cleared, so no dialog appears.
    if (!SignInUser.getInstance().isSignIn) {
      emptyAddress = false
      return
    }

    val response = apiCall { APIFactory.getApiService(LaunchApiService::class.java).checkAddressStatus() }
    // A Failure maps to false, so a failed request suppresses the dialog instead of prompting the
    // user.
    emptyAddress = when (response) {
      is Success -> {
        val resp = response.data
        resp.isEmptyAddress
      }

      is Failure -> {
        false
      }
    }
  }

  override fun show(): Boolean {
    val activity = activityRef.get()
    if (emptyAddress && activity != null) {
      return showAddressDialog(activity)
    }
    return false
  }

  private fun showAddressDialog(context: Context): Boolean {
    // A finishing activity, or a context that is not an Activity, gets no dialog, and the method
    // reports false.
    if (context !is Activity || context.isFinishing) return false
    val title = context.getString(R.string.str_hint)
    val subTitle = context.getString(R.string.str_empty_address_hint)
    val negative = context.getString(R.string.str_abandon_material)
    val positive = context.getString(R.string.str_write)
    DialogUtils.dialogMessage(context, title, subTitle, positive, negative) {
      // Only the Ok click navigates; other click types do nothing here.
      if (it == CommonDialog.CommonDialogClickType.Ok) {
        //跳转到订单列表页面
        ARouter.getInstance().build("/scheme/intent_service")
          .navigation(context)
          .let { it as IntentService }
          .apply {
            // The service comes from the ARouter path and is cast with as, which throws if the
            // route yields anything other than an IntentService.
            navigateToOrderList(context, 2)
          }

      }
    }.apply {
      setOnDismissListener {
        // notifyFinish runs whenever the dialog closes, whichever button was pressed.
        notifyFinish()
      }
    }.show()
    // Returning true means a dialog is on screen; finishing waits until it is dismissed.
    return true
  }

  override fun release() {
  }
}
