package com.zenberix.live_sale.callback

/**
 * Told whether the live room's floating window could be shown (e.g. FloatWindowShowListener then
 * starts the float service).
 */
interface OnShowFloatWindowListener {
    fun showFloatWindow(success: Boolean)
}
