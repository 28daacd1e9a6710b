/*
 * Two Bluetooth adaptation modes, each carrying its string code, "1" or "2".
 */
package com.baijiahulian.live.ui.logic

/**
 * 蓝牙适配模式：一直启用、按需启用
 */
enum class AdapterBluetoothType(val type: String) {
    ADAPTER_ALWAYS("1"),
    ADAPTER_IF_NEED("2")
}
