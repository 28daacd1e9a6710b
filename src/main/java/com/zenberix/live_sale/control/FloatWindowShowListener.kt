/*
 * Float-window callback that starts the custom service with the stored from and homepage values,
 * whatever success reports; the control view's context must be an Activity or the cast fails.
 */
package com.zenberix.live_sale.control

import android.app.Activity
import com.callaria.superclass.router.service.IntentService
import com.zenberix.live_sale.callback.OnShowFloatWindowListener

internal class FloatWindowShowListener(
    private val intentService: IntentService,
    private val controlView: LiveSaleControlView,
    private val from: String,
    private val homepage: String
) : OnShowFloatWindowListener {
    override fun showFloatWindow(success: Boolean) {
        intentService.startCustomService(controlView.context as Activity, from, homepage)
    }
}
