package com.ixtavan.syrabex.confucianism.app

import android.app.Application
import com.ixtavan.common_library.app.AppConfig

/**
 * Process-wide app state that screens read: the running Application (ModoApplication, handed to
 * AppConfig.init by ApplicationDelegate) and how many home screens are alive.
 */
object MainApplication {

    /** The running Application; null until ApplicationDelegate has called AppConfig.init. */
    val instance: Application?
        @JvmName("instanceValue") get() = try {
            AppConfig.application
        } catch (e: RuntimeException) {
            null
        }

    // Callers read it in both forms: the property and the getter call.
    @JvmStatic
    fun getInstance(): Application? = instance

    /** Whether the SDKs were initialised in this process (the splash screen starts them otherwise). */
    @JvmStatic
    var sHasInit = false

    /** Raised by HomeActivity.onCreate and lowered by its onDestroy. */
    @JvmStatic
    var homeCreateCount = 0
}
