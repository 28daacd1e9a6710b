/*
 * Ends the guide stage: it logs the stage type to the business table and opens the main activity
 * route. Only after that route arrives does it open the event's recommended URL.
 */
package com.valdenix.guide.logic

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guideapi.GuideStageFinishEvent
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.router.Router

object FinishGuideAction {

    /**
     * 新冷阶段完成
     */
    fun finishGuide(event: GuideStageFinishEvent, context: Context) {
        Tracker.d("guide stage(${event.type}) : finish ")
            .trackToBizTable()
        // greenChannel makes this navigation bypass ARouter interceptors.
        ARouter.getInstance()
            .build("/accessory/MainActivity")
            .greenChannel()
            .navigation(context, object : NavCallback() {
                // The recommended URL is routed from the application context once the main page
                // has been reached; a blank URL leaves the user on the main page.
                override fun onArrival(postcard: Postcard?) {
                    if (event.recommendUrl.isNotBlank()) {
                        Router.navigation(IAppContext.getApplication(), event.recommendUrl)
                    }
                }

                // An interrupted navigation is only logged, and the recommended URL is then not
                // opened.
                override fun onInterrupt(postcard: Postcard?) {
                    Tracker.d("FinishGuideAction.finishGuide() Router.navigation() interrupted.")
                }
            })
    }
}
