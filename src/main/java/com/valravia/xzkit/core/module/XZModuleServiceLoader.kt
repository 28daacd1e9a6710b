/*
 * Holds one process-wide registry mapping a class name to an implementation object: register
 * stores the object under the class's name, and get looks it up by that same name.
 */
package com.valravia.xzkit.core.module

import com.lantelor.base.log.XZLog
import java.util.concurrent.ConcurrentHashMap

class XZModuleServiceLoader private constructor() {

    private val serviceMap = ConcurrentHashMap<String, Any>()

    companion object {
        private const val TAG = "XZBizApiLoader"

        // Kotlin's default lazy is synchronized, so concurrent first calls share one loader.
        val instance: XZModuleServiceLoader by lazy {
            XZModuleServiceLoader()
        }
    }

    fun <T : Any> get(apiClazz: Class<T>): T? {
        // This is null when nothing was registered under this name.
        val o = serviceMap[apiClazz.name]
        XZLog.w(TAG) { "get ${apiClazz.name} = $o" }
        return o as? T?
    }

    fun <T : Any> register(apiClazz: Class<T>, apiImpl: T) {
        XZLog.w(TAG) { "register ${apiClazz.name} : $apiImpl " }
        // A later registration under the same class name replaces the earlier one.
        serviceMap[apiClazz.name] = apiImpl
    }
}
