package com.ixtavan.share.common_share

import android.app.Application
import com.ixtavan.share.common_share.wxapi.WXConstants
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Holds the share module's application and its WeChat API handle. ShareUtil and WXSkip treat a null
 * [api] as "WeChat not available".
 */
open class ShareApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        init(this)
    }

    companion object {
        @JvmStatic
        var instance: Application? = null

        @JvmStatic
        var api: IWXAPI? = null

        /** Registers the app with WeChat under [WXConstants.APP_ID]; call once from the host application. */
        @JvmStatic
        fun init(application: Application) {
            instance = application
            api = WXAPIFactory.createWXAPI(application, WXConstants.APP_ID, true).apply {
                registerApp(WXConstants.APP_ID)
            }
        }
    }
}
