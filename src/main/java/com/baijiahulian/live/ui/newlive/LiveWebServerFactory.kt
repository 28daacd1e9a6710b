/*
 * Creates an ILiveWebServer on every call, initialised with the application context and the deploy
 * type reported by LiveSDK.
 */
package com.baijiahulian.live.ui.newlive

import android.content.Context
import com.baijiahulian.live.ui.network.ILiveWebServer
import com.zenberix.livecore.LiveSDK

internal class LiveWebServerFactory(private val context: Context) : () -> ILiveWebServer {
    override fun invoke(): ILiveWebServer {
        return ILiveWebServer().apply {
            init(context.applicationContext, LiveSDK.getDeployType())
        }
    }
}
