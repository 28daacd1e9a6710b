/*
 * Hands the browsing-limit dialog to the course enroll service when the router resolves one.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.courseapi.ICourseEnrollService

class BrowsingDialogTask(private val activity: FragmentActivity) : BaseBannerDialogTask("browsing_limit", 0) {
    override suspend fun run() {
    }

    /**
     * Always returns false, even after asking the service to show its dialog, and run() loads no
     * banner.
     */
    override fun show(): Boolean {
        val service = ARouter.getInstance().build("/course/enroll").navigation(activity)
        if (service is ICourseEnrollService) {
            service.tryShowBrowsingDialog(activity)
        }
        return false
    }

    override fun release() {
    }
}
