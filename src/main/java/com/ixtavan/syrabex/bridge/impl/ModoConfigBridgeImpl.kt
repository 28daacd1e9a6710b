package com.ixtavan.syrabex.bridge.impl

import com.ixtavan.syrabex.bridge.IModoConfigBridge

/**
 * Modo配置桥接实现
 */
class ModoConfigBridgeImpl : IModoConfigBridge
