/*
 * Decides in run() whether to show the class guide dialog, and shows it in show(). run() checks
 * local conditions before asking the server and stores the answer in shouldShow, which show()
 * reads. After showing, show() records the dialog as shown in storage, so later runs return early.
 * run() must finish before show() for the dialog to appear.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.api.LaunchApiService
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.dialog.ClassGuideDialog

/**
 * Runs only for the "valdenix" app label, a non-negative tab index and a signed-in user, and only
 * until the guide has been shown once.
 */
class ClassGuideDialogTask (private val activity: FragmentActivity, private val tabIndex: Int) : DialogTask("ClassGuide", 0) {
    private var shouldShow: Boolean = false

    private val alreadyShownKey = "gt_already_show_class_guide"

    private val launchApi: LaunchApiService by lazy {
        APIFactory.getMoshiApiService(LaunchApiService::class.java)
    }

    override fun release() {}

    override suspend fun run() {
        if (IAppContext.get().getAppLabel() != "valdenix") return // valdenix app only
        if (tabIndex < 0) return
        if (Storage.commonMMKV.getBoolean(alreadyShownKey, false)) return // don't show again
        if (!SignInUser.getInstance().isSignIn()) return
        // Only a Success result whose data is true sets the flag; a failed call or false data
        // leaves it false.
        if(apiCall{ launchApi.classGuide()}.let{ it is Success && it.data}) {
            shouldShow = true
        }
    }

    override fun show(): Boolean {
        if (shouldShow) {
            ClassGuideDialog.show(activity.supportFragmentManager)
                .also {
                    // Once this is stored, the check in run() stops every later task before the
                    // network call.
                    Storage.commonMMKV.put(alreadyShownKey, true)
                }
        }
        return shouldShow
    }
}
