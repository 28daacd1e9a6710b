/*
 * Groups the user module's navigation entry points as static helpers that Java can call. Each
 * helper resolves a route through ARouter by path. Web pages go through the WebService provider
 * with a ControlParams built for each variant. Account screens go through IAccountService, the
 * coin store and coupons go through IntentService, and feedback opens a direct activity route.
 * Each navigation result is cast straight to the expected service type, so the path must map to an
 * implementation of that type.
 */
package com.callaria.superclass.user

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.router.service.WebService

object UserNavigateUtils {

    /**
     * 跳转到WebView
     */
    @JvmOverloads
    @JvmStatic
    fun navigateInToWebView(context: Context, title: String, urlStr: String, isShowRightBtn: Boolean = true) {
        ((ARouter.getInstance().build("/web/provider").navigation()) as WebService).openWeb(context, urlStr, WebService.ControlParams(title, isShowRightBtn), null)
    }

    /**
     * 跳转到WebView 隐藏标题栏
     */
    @JvmStatic
    fun navigateIntoWebViewHideHead(context: Context, title: String, urlStr: String) {
        ((ARouter.getInstance().build("/web/provider").navigation()) as WebService).openWeb(context, urlStr, WebService.ControlParams(title, false).also {
            // The also block sets hideHead on the same ControlParams instance before openWeb
            // receives it. The flag therefore travels together with the title and the disabled
            // right button.
            it.hideHead = true
        }, null)
    }

    /**
     * 跳转到修改密码界面
     */
    @JvmStatic
    fun navigateToChangePassword(context: Context) {
        // The cast throws if the route resolves to null or to another type.
        val loginService: IAccountService = ARouter.getInstance().build("/account/service").navigation(context) as IAccountService
        loginService.navigateToChangePassword(context)
    }

    /**
     * 跳转到换绑手机号界面
     */
    @JvmStatic
    fun navigateToChangePhone(context: Context) {
        val loginService = ARouter.getInstance().build("/account/service").navigation(context) as IAccountService
        loginService.navigateToChangePhone(context)
    }

    /**
     * 跳转到设置密码界面
     */
    @JvmStatic
    fun navigateToSetPassword(context: Context) {
        val loginService: IAccountService = ARouter.getInstance().build("/account/service").navigation(context) as IAccountService
        loginService.navigateToSetPassword(context)
    }

    /**
     * 跳转到登录界面
     */
    @JvmStatic
    fun navigateToLogin(context: Context) {
        val loginService: IAccountService = ARouter.getInstance().build("/account/service").navigation(context) as IAccountService
        // Passes 1 as the second argument to navigateToLogin, while the other account helpers pass
        // only the context.
        loginService.navigateToLogin(context, 1)
    }

    /**
     * 跳转到积分商城
     */
    @JvmStatic
    fun navigateToCoinStore(context: Context) {
        val intentService = ARouter.getInstance().build("/scheme/intent_service").navigation(context) as IntentService
        intentService.navigateToCoinStorePage(context)
    }

    /**
     * 跳转到优惠券首页
     */
    @JvmStatic
    fun navigateToCoupon(context: Context) {
        val intentService = ARouter.getInstance().build("/scheme/intent_service").navigation(context) as IntentService
        // The coupon source is read from the app-wide IAppContext at call time, not cached.
        intentService.navigateToCoupon(context, IAppContext.get().getCouponSource())
    }

    /**
     * Unlike most helpers here, this one builds a Postcard for an activity route instead of
     * calling a service.
     */
    @JvmStatic
    fun navigateToFeedbackActivity(context: Context, picPath: String?) {
        val postcard = ARouter.getInstance().build("/user/FeedbackActivity")
        // TextUtils.isEmpty treats null and an empty string the same. In both cases the page opens
        // without the picture extra.
        if (!TextUtils.isEmpty(picPath)) {
            postcard.withString("feedback_picture", picPath)
        }
        // Navigation must come after the optional extra is added, because an extra set later would
        // not reach the activity.
        postcard.navigation(context)
    }

    @JvmStatic
    fun navigateToWebViewUnusedTitle(context: Context, title: String, urlStr: String) {
        ((ARouter.getInstance().build("/web/provider").navigation()) as WebService).openWeb(context, urlStr, WebService.ControlParams(title, false).also {
            // This variant differs from the hidden-header one only in setting unusedTitle, and it
            // also keeps the right button off.
            it.unusedTitle = true
        }, null)
    }
}
