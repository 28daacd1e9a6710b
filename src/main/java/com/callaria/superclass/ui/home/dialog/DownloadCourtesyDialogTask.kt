/*
 * For signed-in users of the valdenix app, run() loads a banner through the base class. show()
 * then displays that banner at a fixed position if it loaded and the activity still exists.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import java.lang.ref.WeakReference

class DownloadCourtesyDialogTask(private val activity: FragmentActivity) : BaseBannerDialogTask("download_courtesy", 0) {

    /**
     * Passed to showBannerDialog as its position argument.
     */
    private val bannerPosition = 3
    /**
     * show() reads the activity through this weak reference and returns false once it is gone.
     */
    private val activityRef = WeakReference(activity)

    private fun isValdenixApp(): Boolean {
        return IAppContext.get().getAppLabel() == "valdenix"
    }

    override fun release() {}

    override suspend fun run() {
        if (SignInUser.getInstance().isSignIn() && isValdenixApp()) {
            loadBanner(activity, "DOWNLOAD_COURTESY")
        }
    }

    override fun show(): Boolean {
        val currentActivity = activityRef.get() ?: return false
        val banner = getBanner()
        // The banner is null when run() skipped loading (not signed in, or not the valdenix app) or
        // nothing was loaded.
        return if (banner != null) showBannerDialog(currentActivity, banner, bannerPosition) else false
    }

}
