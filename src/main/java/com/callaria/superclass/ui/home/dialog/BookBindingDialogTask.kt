/*
 * Shows the book-binding guide page when a guide URL is stored in common preferences; run() loads
 * nothing beforehand.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.router.service.IStudy2Service
import java.lang.ref.WeakReference

class BookBindingDialogTask(val activity: FragmentActivity) : DialogTask(
    "BookBindingGuide"
) {
    private val activityRef = WeakReference(activity)

    override suspend fun run() {

    }

    /**
     * Returns false when the activity is gone or the stored URL is blank. Otherwise it returns
     * true and sets bindingGuideShown, even if the study service was not resolved.
     */
    override fun show(): Boolean {
        val ref = activityRef.get() ?: return false
        val guideUrl = Storage.commonPrefs.getString("bookBindingGuideUrl", "")
        if (guideUrl.isNotBlank()) {
            val service = (ARouter.getInstance().build("/study2/service").navigation()
                    as? IStudy2Service)
            service?.openBookGuidePage(ref.supportFragmentManager)
            Storage.commonPrefs.putBoolean("bindingGuideShown", true)
            return true
        }
        return false

    }

    override fun release() {

    }

}
