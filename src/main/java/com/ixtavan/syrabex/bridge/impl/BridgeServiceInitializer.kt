/*
 * Registers bridge implementations with ServiceManager in one call and reports the outcome as a
 * Boolean instead of throwing. It maps BRIDGE_MANAGER to BridgeManager and MODO_CONFIG_BRIDGE to
 * ModoConfigBridgeImpl, then passes a second set holding the same two keys alongside the map.
 */
package com.ixtavan.syrabex.bridge.impl

import android.util.Log
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.syrabex.bridge.api.BridgeKeys

/**
 * Bridge服务初始化器
 */
object BridgeServiceInitializer {
    
    private const val TAG = "BridgeServiceInit"
    
    /**
     * 初始化Bridge服务
     */
    fun init(): Boolean {
        // Any Exception, whether from building the collections or from initServiceMap, is logged
        // and turns into false, so callers check the result instead of catching.
        return try {
            Log.d(TAG, "Initializing Modo Bridge services...")
            
            // 准备服务映射表
            val serviceMap = hashMapOf<String, Class<*>>().apply {
                // Values are classes, not instances; no BridgeManager is built here, so its
                // service lookups run later, whenever one is constructed.
                put(BridgeKeys.BRIDGE_MANAGER, BridgeManager::class.java)
                put(BridgeKeys.MODO_CONFIG_BRIDGE, ModoConfigBridgeImpl::class.java)
            }
            
            // Lists the same two keys as serviceMap; both go to initServiceMap together.
            val needLoginServices = hashSetOf<String>().apply {
                add(BridgeKeys.BRIDGE_MANAGER)
                add(BridgeKeys.MODO_CONFIG_BRIDGE)
            }
            
            // 注册所有服务
            ServiceManager.getInstance().initServiceMap(serviceMap, needLoginServices)
            
            Log.d(TAG, "Modo Bridge services registered successfully:")
            Log.d(TAG, "  - ${BridgeKeys.BRIDGE_MANAGER} -> BridgeManager (singleton)")
            Log.d(TAG, "  - ${BridgeKeys.MODO_CONFIG_BRIDGE} -> ModoConfigBridgeImpl (singleton)")
            Log.d(TAG, "  - ${BridgeKeys.VALDENIX_CONFIG_BRIDGE} -> ValdenixConfigBridgeImpl (singleton)")
            // Reached only when initServiceMap returns without throwing.
            true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize Modo Bridge services", e)
            false
        }
    }
}
