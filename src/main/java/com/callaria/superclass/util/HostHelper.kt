/*
 * Chooses and updates the API base host kept in AppConfig.
 */
package com.callaria.superclass.util

import android.text.TextUtils
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig
import com.callaria.superclass.setting.AppConfig

/**
 * Falls back to defaultHost when a remote switch forbids host management or either configured host
 * is empty, otherwise uses BASE_HOST; a null result becomes "".
 */
fun filterBaseHost(defaultHost: String?): String {
    return when {
        CommonRockHelper.isForbidHostManagerAndroid() -> defaultHost
        (TextUtils.isEmpty(AppConfig.defaultBaseHost) || TextUtils.isEmpty(AppConfig.BASE_HOST)) -> defaultHost
        else -> AppConfig.BASE_HOST
    } ?: ""
}


fun updateBaseHost(dn: String?): Boolean {
    // Returns true only when a non-blank new host differs from the current one; for dn "d", the
    // pinning domain becomes "api.d" and the environment is reapplied.
    if (!dn.isNullOrBlank() && AppConfig.BASE_HOST != dn) {
        AppConfig.BASE_HOST = dn
        NetworkConfig.SSLPINNING_DOMAIN = "api.$dn"
        AppConfig.setEnv(AppConfig.liveType)
        return true
    }
    return false
}
