/*
 * Forwards foreground and background changes to the connection metrics monitor of the
 * activity-scoped LiveCoreViewModel. It does this only while InjectControl enables connection
 * monitoring. The view model is looked up once from the context's FragmentActivity and then
 * reused.
 */
package com.zenberix.livecore.logic

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.viewmodels.LiveCoreViewModel

class ConnectionMetricsBackgroundDetect {

    private var liveCoreViewModel: LiveCoreViewModel? = null

    private fun getLiveCoreViewModel(context: LPSDKContext?): LiveCoreViewModel? {
        // Once cached, the view model is returned even if a later call passes a different context.
        if (liveCoreViewModel != null) {
            return liveCoreViewModel
        }
        // Nothing is cached when the context is not a FragmentActivity, so the next call tries
        // again.
        val castContext = context?.context as? FragmentActivity
                ?: return null

        return ViewModelProviders.of(castContext).get(LiveCoreViewModel::class.java)
                .also { liveCoreViewModel = it }
    }

    fun recordBackground(sdkContext: LPSDKContext?, background: Boolean) {
        if (!InjectControl.isOpenConnectionMonitor) {
            return
        }
        getLiveCoreViewModel(sdkContext)?.connectionMetricsMonitor?.recordBackground(background)
    }

}
