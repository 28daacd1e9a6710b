/*
 * Parses a JSON jump instruction and sends the user to one of several destinations: a page inside
 * the common web view activity reached through ARouter, a WeChat mini program, an in-app H5 page,
 * or the app store. distribute reads the "to" field to choose a branch and passes the other fields
 * to goToApp, gotoWx, goToHtml or gotoMarket. Each of these except gotoMarket first rejects a null
 * or empty target through verifyParams. The class keeps no state, so callers share the single
 * instance from the companion object.
 */
package com.ixtavan.syrabex.confucianism.utils

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.MarketTools
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.app.MainApplication
import com.ixtavan.syrabex.confucianism.bean.WebJumpModel
import com.ixtavan.share.common_share.wxapi.WXConstants
import com.ixtavan.share.common_share.wxapi.WXSkip
import com.ixtavan.user.UserConstants
import com.meituan.android.walle.WalleChannelReader

import org.json.JSONObject

/*
* 外部路由分发
* */
class RouteDistributeUtils private constructor() {
    companion object {
        const val TAG = "RouteDistributeUtils"
        /**
         * The constructor is private, so this is the only instance; it carries no fields, so
         * sharing it across callers is harmless.
         */
        val instance: RouteDistributeUtils = RouteDistributeUtils()
        const val phaseStudyReport = "phaseStudyReport"
        const val sharePoemCard = "newinvite/shareActivity"
        const val exchange = "newinvite/exchange"
    }

    /**
     * Null and "" both fail; a missing JSON string field reaches here as "" because optString
     * returns an empty string.
     */
    private fun verifyParams(p: String?): Boolean {
        return !p.isNullOrEmpty()
    }

    fun goToApp(route: String) {
        if (verifyParams(route)) {
            //跳app内部
            if (route.startsWith("/")) {
                val jumpModel =
                    WebJumpModel(1, false, route)
                ARouter.getInstance().build("/ui/CommonWebViewActivity")
                    .withString("url", jumpModel.h5Url)
                    .withParcelable("jumpmodel", jumpModel).navigation()
            }

        }
    }

    private fun goToHtml(url: String?) {
        if (verifyParams(url)) {
            ARouter.getInstance().build("/ui/CommonWebViewActivity")
                .withString("url", url)
                .navigation()
        }

    }

    fun realGoToHtml(url: String) {
        goToHtml(url)
    }

    /**
     * The user id from UserConstants is added after the NOTICE_WECHAT_ENV suffix, so for route
     * "pages/a" the path becomes "pages/a" + that suffix + "&userId=42".
     */
    fun gotoWx(route: String, miniEnv: Int = -1, miniAppKey: String = "", act: FragmentActivity) {
        if (verifyParams(route)) {
            val userio = UserConstants.getUserInfo()
            WXSkip.skipToWeChatMiniProgram(
                route + WXConstants.NOTICE_WECHAT_ENV + "&userId=${userio.userId}",
                miniEnv,
                miniAppKey,
                act
            )
        }
    }

    //跳转应用商店
    fun gotoMarket(): Boolean {
        // In a debug build the Walle channel is not read. In other builds the channel is null when
        // the application instance is missing or Walle returns none.
        val channel: String? =
            if (AppConfig.isDebug()) {
                "defaultchannel"
            } else {
                MainApplication.getInstance()?.let {
                    (WalleChannelReader.getChannel(it as Context))
                }

            }
        // A null channel becomes "" before it reaches MarketTools.
        val albumStoreName = channel ?: ""
        val ret: Boolean? = MainApplication.getInstance()?.let {
            MarketTools.gotoAppStore(albumStoreName, it.applicationContext)
        }
        XLog.d(TAG, "channel $albumStoreName  ret : $ret")
        // The result is false when there is no application instance to launch the store with.
        return ret ?: false
    }

    fun distribute(data: String?, act: FragmentActivity) {
        XLog.d(TAG, "data:${data}")
        // Only null is rejected here; an empty or malformed string reaches JSONObject, which
        // throws JSONException, and that exception is not caught.
        if (data == null) {
            return
        }
        val jsonObj = JSONObject(data)
        // optInt gives 0 for a missing or non-numeric "to", so such input takes the log-only
        // branch below. A missing "miniEnv" also reads as 0, not as gotoWx's default of -1.
        val to = jsonObj.optInt("to")
        val route = jsonObj.optString("route")
        val url = jsonObj.optString("url")
        val miniEnv = jsonObj.optInt("miniEnv")
        val miniAppKey = jsonObj.optString("miniAppKey")
        when (to) {
            0 -> {
                XLog.d(TAG, "TO_DEFAULT")
            }
            1 -> {
                XLog.d(TAG, "app跳转")
                goToApp(route)
            }
            2 -> {
                XLog.d(TAG, "app跳转微信")
                gotoWx(route = route, miniEnv = miniEnv, miniAppKey = miniAppKey, act = act)
            }
            3 -> {
                XLog.d(TAG, "app跳转端内h5")
                goToHtml(url)
            }
            4 -> {
                // The Boolean result from the store launch is ignored here and shows up only in
                // gotoMarket's log line.
                gotoMarket()
            }
            else -> {
                XLog.d(TAG, "其他")
            }
        }
    }
}
