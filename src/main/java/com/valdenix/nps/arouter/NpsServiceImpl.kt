/*
 * Handles NPS dialog commands reached through the ARouter path /nps/service by forwarding them to
 * NpsManager. The close action closes the dialog. The open action parses the request type, calls
 * skipToMainActivity with "mine" on the intent service, and then asks NpsManager to show the
 * dialog. Any other action, or a null context, does nothing.
 */
package com.valdenix.nps.arouter

import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.nps.NpsManager
import com.valdenix.nps.data.NpsRequestType
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.router.service.NpsService

@Route(path = "/nps/service")
class NpsServiceImpl : NpsService {
    override fun init(context: Context) {
        Log.e("IntentServiceImp", "init")
    }

    override fun npsDialogControl(context: Context?, action: String?, npsId: String?, npsRequestType: String?) {
        if (context == null) {
            return
        }
        if (action == closeAction) {
            NpsManager.closeNpsDialog()
        } else if (action == openAction) {
            // WechatMessage is the fallback when npsRequestType is null or is not an integer, for
            // example "abc". A failed parse is only logged and does not stop the dialog request.
            var type = NpsRequestType.WechatMessage.type
            try {
                npsRequestType?.let {
                    type = it.toInt()
                }
            } catch (e: Exception) {
                Tracker.d("npsRequestType toInt fail")
            }
            (ARouter.getInstance().build("/scheme/intent_service").navigation(context) as IntentService).skipToMainActivity(
                context,
                "mine"
            )
            NpsManager.requestShowNpsDialog(context, npsId, type)
        }
    }

    private companion object {

        private const val openAction = "open"

        private const val closeAction = "close"

    }
}
