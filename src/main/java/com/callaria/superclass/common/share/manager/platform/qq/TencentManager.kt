package com.callaria.superclass.common.share.manager.platform.qq

import android.content.Context
import com.callaria.superclass.base.IAppContext
import com.tencent.tauth.Tencent

/**
 * Holds the process-wide Tencent SDK instance, which init creates from the configured QQ app id.
 */
object TencentManager {

    private var tencent: Tencent? = null
    private var initialized = false

    fun getTencent(): Tencent? {
        if (initialized) return tencent
        throw IllegalStateException("TencentManager is not initialized. Call init(context) first.")
    }

    fun init(context: Context) {
        // With a null or empty app id nothing is created and initialized stays false, so every
        // later getTencent call throws.
        IAppContext.get().getQQAppId()?.takeIf { it.isNotEmpty() }?.let {
            tencent =
                Tencent.createInstance(it, context.applicationContext, context.packageName)
            Tencent.setIsPermissionGranted(true)
            initialized = true
        }
        return
    }
}
