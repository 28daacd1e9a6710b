/*
 * Gives static helpers that start other screens: the phone dialer with a number filled in, and web
 * screens. The web screens go through a WebService obtained from the ARouter route
 * "/web/provider".
 */
package com.callaria.superclass.common.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.router.service.WebService

object NavigationUtils {

    /**
     * 跳转打电话
     */
    @JvmStatic
    fun navigateToCallPhone(context: Context?, phone: String?) {
        // A null phone or context does nothing.
        if (phone == null || context == null) {
            return
        }
        try {
            val uri = Uri.parse("tel:$phone")
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            val intent  = Intent(Intent.ACTION_DIAL, uri).apply {
                if (context !is Activity) {
                    // 对于非Activity类型的context，需要添加NEW_TASK标识
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转客服
     */
    @JvmStatic
    fun navigateToCustomService(activity: Activity?, from: String = "", homePage: String = "", isNeedLogin: Boolean = true) {

        // The route must resolve to a WebService; the non-null cast throws otherwise.
        val webService = ARouter.getInstance().build("/web/provider").navigation() as WebService
        webService.startCustomService(activity, from, homePage, isNeedLogin)
    }

    /**
     * 跳转web页面
     */
    @JvmStatic
    fun navigateToWebView(url: String) {
        // The application context is used both to resolve the service and to open the page, so no
        // Activity is needed.
        val webService = ARouter.getInstance().build("/web/provider").navigation(Env.getApplicationContext()) as WebService
        webService.openWeb(Env.getApplicationContext(), url, WebService.ControlParams("", false), null)
    }

}
