/*
 * Gathers the four bridges behind one object by looking each up in ServiceManager under its
 * BridgeKeys key when an instance is built. The lookups run once, in property initializers, so
 * each bridge must be registered before a BridgeManager is constructed, and an existing instance
 * keeps the references it got then.
 */
package com.ixtavan.syrabex.bridge.impl

import android.util.Log
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.syrabex.bridge.IBridgeManager
import com.ixtavan.syrabex.bridge.IValdenixAuthBridge
import com.ixtavan.syrabex.bridge.IValdenixConfigBridge
import com.ixtavan.syrabex.bridge.IValdenixCourseBridge
import com.ixtavan.syrabex.bridge.IModoConfigBridge
import com.ixtavan.syrabex.bridge.api.BridgeKeys

/**
 * Bridge管理器实现
 */
class BridgeManager : IBridgeManager {
    
    /**
     * instanceCount lives in the companion, so it is shared by every instance and only ever
     * increases.
     */
    companion object {
        private const val TAG = "BridgeManager"
        
        // 静态计数器，用于调试单例行为
        private var instanceCount = 0
    }
    
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this log comes
     * before any of the four lookups below.
     */
    init {
        instanceCount++
        Log.d(TAG, "BridgeManager instance created. Count: ${instanceCount}")
    }
    
    /**
     * Each lookup pairs the interface class with the key of the same name.
     */
    override val valdenixAuth: IValdenixAuthBridge = ServiceManager.getInstance().getService(
        IValdenixAuthBridge::class.java,
        BridgeKeys.VALDENIX_AUTH_BRIDGE
    )

    override val valdenixCourse: IValdenixCourseBridge = ServiceManager.getInstance().getService(
        IValdenixCourseBridge::class.java,
        BridgeKeys.VALDENIX_COURSE_BRIDGE
    )

    override val valdenixConfig: IValdenixConfigBridge = ServiceManager.getInstance().getService(
        IValdenixConfigBridge::class.java,
        BridgeKeys.VALDENIX_CONFIG_BRIDGE
    )

    override val modoConfig: IModoConfigBridge = ServiceManager.getInstance().getService(
        IModoConfigBridge::class.java,
        BridgeKeys.MODO_CONFIG_BRIDGE
    )
}
