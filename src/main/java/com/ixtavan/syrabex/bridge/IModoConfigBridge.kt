package com.ixtavan.syrabex.bridge

/**
 * Modo配置桥接接口
 */
interface IModoConfigBridge
