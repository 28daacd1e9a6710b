package com.baijiahulian.live.ui.logic

import com.valravia.android.zenberix.common.support.permission.RuntimePermissionManager

/**
 * Holds the target and request code, default 10120, for a Bluetooth permission request;
 * requestBluetoothPermission fills permissionManager and later recycles it.
 */
class BluetoothOption(
    val permissionManagerTarget: Any,
    val requestCode: Int = 10120,
    var permissionManager: RuntimePermissionManager? = null
)
