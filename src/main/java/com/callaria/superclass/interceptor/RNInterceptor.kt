/*
 * An ARouter interceptor for the React Native host route. It stamps a start time into the extras.
 * When the launching activity is locked to sensor landscape, it starts the landscape route and
 * interrupts the original navigation. Every other path passes through unchanged.
 */
package com.callaria.superclass.interceptor

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter

@Interceptor(name = "RN跳转拦截器", priority = 2)
class RNInterceptor : IInterceptor {

    override fun init(context: Context) {

    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        if (postcard.path != "/react_native/mainActivity") {
            callback.onContinue(postcard)
            return
        }
        // The timestamp is written before any reroute, so the landscape route receives it through
        // the copied extras.
        postcard.extras.putLong("startTime", System.currentTimeMillis())
        val ctx = postcard.context
        // Rerouting needs an Activity context; any other context, or another orientation,
        // continues on the original route.
        if (ctx is Activity && ctx.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            // runOnUiThread places the new navigation on the main thread, and it passes through
            // this interceptor again but continues because its path differs.
            ctx.runOnUiThread {
                ARouter.getInstance().build("/react_native/mainActivityLandscape")
                    .with(postcard.extras)
                    .withTransition(postcard.enterAnim, postcard.exitAnim)
                    .navigation(postcard.context)
            }
            // Interrupting the original postcard ensures only the landscape screen opens.
            callback.onInterrupt(null)
        } else {
            callback.onContinue(postcard)
        }
    }
}
