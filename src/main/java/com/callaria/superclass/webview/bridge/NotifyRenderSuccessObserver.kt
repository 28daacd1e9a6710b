/*
 * On "notifyRenderSuccess", stores in param the milliseconds since param.openTime and reports the
 * interactive appearance with it.
 */
package com.callaria.superclass.webview.bridge

import com.callaria.superclass.interactive.business.BusinessInteractiveParam
import com.callaria.superclass.live.logic.reportLiveBusinessInteractiveAppear

class NotifyRenderSuccessObserver(val param: BusinessInteractiveParam) : BaseTypeBridgeObserver() {

    override fun getType(): String {
        return "notifyRenderSuccess"
    }

    override fun onNotifyJsMessage(type: String?, data: String?) {
        // Example: openTime 1000 and a current time of 1450 give diffTime 450.
        param.diffTime = System.currentTimeMillis() - param.openTime
        reportLiveBusinessInteractiveAppear(param)
    }
}
