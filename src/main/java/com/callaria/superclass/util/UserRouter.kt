/*
 * Reaches other modules by resolving ARouter service routes and casting each result to the
 * expected service interface. skipToMainActivity passes the tab on to the intent service, and
 * startDownloadService packs the action into an Intent extra first.
 */
package com.callaria.superclass.util

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.router.service.OfflineService

object UserRouter {
    const val BUNDLE_KEY_DOWNLOAD_ACTION_PAUSE_ALL = 1003

    fun skipToMainActivity(context: Context, tab: String) {
        val service: Any? = ARouter.getInstance().build("/scheme/intent_service").navigation(context)
        (service as IntentService).skipToMainActivity(context, tab)
    }

    fun startDownloadService(context: Context, action: Int) {
        val params = Intent()
        params.putExtra("EXTRA_ACTION", action)
        val service = ARouter.getInstance().build("/offline/service").navigation(context)
        (service as OfflineService).startDownloadService(context, params)
    }
}
