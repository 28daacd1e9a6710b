/*
 * When the app label is "tutu", expires the oaid, device_id, did, aid and GID cookies for the
 * given URL; for any other label the call does nothing.
 */
package com.callaria.superclass.util

import com.callaria.superclass.base.IAppContext
import com.tencent.smtt.sdk.CookieManager

object CookieHelper {

    fun resetCookieIfNeeded(cookieManager: CookieManager, url: String) {
        if (IAppContext.get().getAppLabel() == "tutu") {
            // 清除设备标识相关的cookie
            cookieManager.setCookie(url, "oaid=; expires=Thu, 01 Jan 1970 00:00:00 GMT")

            cookieManager.setCookie(
                url,
                "device_id=; expires=Thu, 01 Jan 1970 00:00:00 GMT"
            )
            cookieManager.setCookie(
                url,
                "did=; expires=Thu, 01 Jan 1970 00:00:00 GMT"
            )

            cookieManager.setCookie(
                url,
                "aid=; expires=Thu, 01 Jan 1970 00:00:00 GMT"
            )

            cookieManager.setCookie(
                url,
                "GID=; expires=Thu, 01 Jan 1970 00:00:00 GMT"
            )
        }
    }
}
