/*
 * Routes a link to a web page or to an in-app deep link. http(s) links go to the WebService at the
 * "/web/provider" route. openNoahWeb passes caller-chosen header and status-bar options, while the
 * other path only turns on a right button. Links starting with the app's deep-link schema go to
 * Router, and anything else shows a toast. The Context extension adds a login check before handing
 * off, and preLoadSSR passes http links to the hybrid service for prefetching.
 */
package com.valdenix.cmstemplate.util

import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.service.WebService

fun openExamRemind(context: Context, examUrl: String) {
    // Either prefix is accepted, but both go through openNoahWeb, so a deep link here is opened as
    // a web page rather than routed.
    if (examUrl.isBlank()
        || (!examUrl.startsWith("http") && !examUrl.startsWith(IAppContext.get().getDeepLinkSchema()))
    ) {
        trackD("openExamRemind : examUrl is illegal:$examUrl")
        "配置中，敬请期待".toastCenter()
        return
    }
    openNoahWeb(
        context = context,
        url = examUrl,
        showRightBtn = false,
        status = false,
        hideHead = false
    )
}

fun openInformationDetail(context: Context, newsDetailUrl: String?) {
    // Only null or empty is rejected here. A blank URL passes this check and is then dropped by
    // openNoahWeb without a toast.
    if (newsDetailUrl.isNullOrEmpty()) {
        trackD("openInformationDetail : newsDetailUrl is empty")
        "配置中，敬请期待".toastCenter()
        return
    }
    openNoahWeb(
        context = context,
        url = newsDetailUrl,
        showRightBtn = false,
        status = false,
        hideHead = false
    )
}

fun openWebOrScheme(
    context: Context,
    targetUrl: String,
    useNoah: Boolean = false,
    showNoahRightBtn: Boolean = false,
    showNoahStatusBar: Boolean = false,
    hideHead: Boolean = false
) {
    // The "http" prefix also matches "https" URLs.
    if (targetUrl.startsWith("http")) {
        openHttpPage(context, targetUrl, useNoah, showNoahRightBtn, showNoahStatusBar, hideHead)
    } else if (targetUrl.startsWith(IAppContext.get().getDeepLinkSchema())) {
        Router.navigation(context, targetUrl)
    } else {
        "配置中，敬请期待".toastCenter()
    }
}

/**
 * Opens an http(s) link or an app deep link from this context. With [loginAuth] a signed-out user is
 * sent to the login page instead, and the link is not opened. [popBackStack] and [reload] ask for a
 * fresh page: every call here opens a new page, so both hold already. [needCommonParam] and
 * [needLog] log the link before it is opened.
 */
fun Context.openWebOrScheme(
    targetUrl: String,
    useNoah: Boolean = false,
    loginAuth: Boolean = false,
    popBackStack: Boolean = false,
    reload: Boolean = false,
    needCommonParam: Boolean = false,
    needLog: Boolean = false
) {
    if (needLog || needCommonParam) {
        "openWebOrScheme : $targetUrl, popBackStack=$popBackStack, reload=$reload".trackD()
    }
    // If the login service is not found, the safe cast yields null and nothing is shown. The link
    // is not opened in either case.
    if (loginAuth && !SignInUser.getInstance().isSignIn()) {
        (ARouter.getInstance().build("/scheme/intent_service").navigation() as? IntentService)
            ?.navigateToLogin(this, LoginIntentData())
        return
    }
    // Only useNoah is passed on, so showNoahRightBtn, showNoahStatusBar and hideHead keep their
    // false defaults.
    openWebOrScheme(this, targetUrl, useNoah)
}

private fun openNoahWeb(
    context: Context,
    url: String,
    showRightBtn: Boolean,
    status: Boolean,
    hideHead: Boolean
) {
    if (url.isBlank()) {
        return
    }
    (ARouter.getInstance().build("/web/provider").navigation(context) as WebService)
        .also { webService ->
            val params = WebService.ControlParams().apply {
                this.showRightBtn = showRightBtn
                this.showStatusBar = status
                this.hideHead = hideHead
                this.cacheStrategy = "1"
                this.flags = FLAG_ACTIVITY_NEW_TASK
            }
            webService.openWeb(context, url, params, null)
        }
}

private fun openHttpPage(
    context: Context,
    targetUrl: String,
    useNoah: Boolean,
    showNoahRightBtn: Boolean,
    showNoahStatusBar: Boolean,
    hideHead: Boolean
) {
    if (useNoah) {
        openNoahWeb(context, targetUrl, showNoahRightBtn, showNoahStatusBar, hideHead)
    } else {
        // This path ignores the Noah display arguments and only turns on the right button.
        val webService = ARouter.getInstance().build("/web/provider").navigation(context) as WebService
        val params = WebService.ControlParams().apply {
            showRightBtn = true
        }
        webService.openWeb(context, targetUrl, params, null)
    }
}

fun preLoadSSR(context: Context, targetUrlList: List<String>) {
    // Non-http entries are dropped. If none remain, the hybrid service is not looked up at all,
    // and a missing service is skipped through the nullable cast.
    val list = targetUrlList.filter { it.startsWith("http") }
    if (list.isNotEmpty()) {
        val iHybridService =
            ARouter.getInstance().build("/hybrid/hybrid_service").navigation(context) as IHybridService?
        iHybridService?.prefetchSSR(list)
    }
}
