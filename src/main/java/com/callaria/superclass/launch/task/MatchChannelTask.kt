/*
 * Startup task that sets up source channel data once per process, taking a different path
 * depending on whether this is the app's first open.
 */
package com.callaria.superclass.launch.task

import android.app.Application
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.common.channel.MatchChannelUtils

class MatchChannelTask(id: String, isAsync: Boolean, priority: Int, application: Application) : BaseTask(id, isAsync, priority, application) {
    companion object{
        private var hasInited: Boolean = false
    }

    override fun doJob() {
        if (hasInited) return
        hasInited = true

        // On first open, channel matching runs and the binding guide URL is stored; on later
        // opens, the stored source channels are updated with 0 and the login channel is cleared.
        if (Env.getIsFirstOpen()) {
            MatchChannelUtils.matchSourceChannelsOnFirstOpen()
            MatchChannelUtils.storeBindingGuideUrl()
        } else {
            MatchChannelUtils.updateSourceChannels(0)
            MatchChannelUtils.clearLoginChannel()
        }
    }
}
