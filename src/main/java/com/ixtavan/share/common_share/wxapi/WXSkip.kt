/*
 * Opens WeChat from the app, either at a customer-service chat or at a mini program, through the
 * shared ShareApplication.api client. Each entry point first checks that WeChat is installed, then
 * fills a Tencent OpenSDK request and passes it to sendReq. The three mini-program overloads
 * differ only in how they choose the target id, the path and the version type. When WeChat is
 * missing, the mini-program paths show a toast and call unInstallWXShowQR, while the
 * customer-service path does nothing. A null api reads as not installed everywhere.
 */
package com.ixtavan.share.common_share.wxapi

import androidx.fragment.app.FragmentActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.share.common_share.ShareApplication
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat

object WXSkip {
    fun skipToWeChatCustomerService(customerUrl: String) {
        if (ShareApplication.api?.isWXAppInstalled == true) {
            // 微信版本需支持客服跳转
            if ((ShareApplication.api?.wxAppSupportAPI ?: -1) >= 671090490) {
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = WXConstants.COMPANY_ID //企业ID
                req.url = customerUrl //客服URL
                ShareApplication.api?.sendReq(req)
            }
        }
    }

    /**
     * @param reqPath 小程序path
     * @param miniEnv 小程序环境 0 正式版，1 开发版，2 体验版，其他按默认处理
     * @param miniAppKey 小程序appKey
     *
     * @return 微信是否安装
     * */
    fun skipToWeChatMiniProgram(
        reqPath: String,
        miniEnv: Int = -1,
        miniAppKey: String,
        act: FragmentActivity
    ): Boolean {
        XLog.d(
            "skipToWeChatMiniProgram",
            "miniEnv : $miniEnv  miniAppkey: $miniAppKey"
        )

        if (ShareApplication.api?.isWXAppInstalled == true) {
            val req =
                WXLaunchMiniProgram.Req()
            // An empty miniAppKey falls back to an id based on the build: the debug id in debug
            // builds, and the original mini-program id otherwise.
            req.userName = miniAppKey.ifEmpty {
                if (AppConfig.isDebug()) {
                    WXConstants.WX_MINI_Feihuafang_ID
                } else {
                    WXConstants.WX_MINI_PROGRAM_ORIGINAL_ID
                }
            } // 原始id

            req.path = reqPath
            XLog.d("skipToWeChatMiniProgram", "skipToWeChatMiniProgram reqPath:$reqPath")

            // The values 0, 1 and 2 pass through unchanged. Anything else, including the default
            // -1, becomes 2 in debug builds and 0 in release builds, so miniEnv 5 in a release
            // build launches version type 0.
            req.miniprogramType = when (miniEnv) {
                0 -> 0 // 正式版
                1 -> 1 // 开发版
                2 -> 2 // 体验版
                else -> {
                    // 默认兼容debug，线上环境不使用
                    if (AppConfig.isDebug()) {
                        2
                    } else {
                        0
                    }
                }
            }

            ShareApplication.api?.sendReq(req)
            // Returning true only means the request was handed to sendReq, because its result is
            // not checked.
            return true
        } else {
            showToastOnTop("您还未安装微信客户端！")

            unInstallWXShowQR(reqPath, act)
            return false
        }

    }

    /**
     * Works like the longer overload called with an empty miniAppKey, except that the version type
     * is always 0 and nothing is returned.
     */
    fun skipToWeChatMiniProgram(reqPath: String, act: FragmentActivity) {
        if (ShareApplication.api?.isWXAppInstalled == true) {
            val req =
                WXLaunchMiniProgram.Req()
            req.userName =
                if (AppConfig.isDebug()) {
                    WXConstants.WX_MINI_Feihuafang_ID
                } else {
                    WXConstants.WX_MINI_PROGRAM_ORIGINAL_ID
                } // 原始id

            req.path = reqPath
            XLog.d("skipToWeChatMiniProgram", "skipToWeChatMiniProgram reqPath:$reqPath")

            // 正式版
            req.miniprogramType =
                0

            ShareApplication.api?.sendReq(req)
        } else {
            showToastOnTop("您还未安装微信客户端！")
            unInstallWXShowQR(reqPath, act)
        }
    }

    fun skipToWeChatMiniProgram(bean: WebCallMiniBean, act: FragmentActivity) {
        if (ShareApplication.api?.isWXAppInstalled == true) {
            val req =
                WXLaunchMiniProgram.Req()
            // The id and path come straight from the bean, with no fallback when they are empty.
            req.userName = bean.name

            req.path = bean.path
            // The web-side env string is mapped here: develop becomes 1, trial becomes 2, and
            // anything else, including an empty string, becomes 0.
            req.miniprogramType = when (bean.env) {
                "develop" -> 1
                "trial" -> 2
                else -> 0
            }

            ShareApplication.api?.sendReq(req)
        } else {
            showToastOnTop("您还未安装微信客户端！")
            unInstallWXShowQR(bean.path, act)
        }
    }

    private fun unInstallWXShowQR(
        path: String,
        act: FragmentActivity
    ) {
    }
}
