/*
 * Loads the "APP_NEW_DIALOG" banner in run. In show, it displays that banner only when the courser
 * router service approves its materialId.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.router.service.CourserRouterService

import java.lang.ref.WeakReference

class WelcomeGiftDialogTask(private val activity: FragmentActivity) : BaseBannerDialogTask("welcome_gift", 0) {
    private val scene = 1
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)
    override suspend fun run() {
        loadBanner(activity, "APP_NEW_DIALOG")
    }

    override fun show(): Boolean {
        val activity = activityRef.get() ?: return false
        val routerService = ARouter.getInstance().build("/courser/provider")
            .navigation(activity)
        // If navigation yields anything other than a CourserRouterService, rs is null. The
        // comparison with true is then false and no dialog appears.
        val rs = if (routerService is CourserRouterService) routerService else null
        val banner = getBanner()
        return if (banner != null &&
            (rs?.canDisplayNewBagGift(activity, getBanner()?.materialId) == true)
        )
            showBannerDialog(activity, banner, scene)
        else false
    }

    override fun release() {

    }
}
