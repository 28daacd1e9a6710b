/*
 * run decides whether the rate guide should appear at launch and caches the answer. show opens the
 * dialog for the home page only when that answer was true.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity

import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.rateguide.RateGuideManager

class RateGuideDialogTask(val activity: FragmentActivity) : DialogTask("RateGuide") {

    private val rateGuideManager by lazy { RateGuideManager() }
    private var rateGuideReady = false

    override suspend fun run() {
        rateGuideReady = rateGuideManager.checkRateGuideForLaunch(true)
    }

    override fun show(): Boolean {
        if (rateGuideReady) {
            return rateGuideManager.showDialog(activity.supportFragmentManager, page = "首页")
        }
        return false
    }

    override fun release() {}
}
