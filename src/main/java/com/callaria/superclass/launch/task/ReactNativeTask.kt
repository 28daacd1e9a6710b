/*
 * Startup task that initializes ReactNativeManager with the application, and the companion flag
 * turns repeat runs in the same process into no-ops.
 */
package com.callaria.superclass.launch.task

import android.app.Application
import com.callaria.superclass.ReactNativeManager

class ReactNativeTask(id: String, isAsync: Boolean, priority: Int, application: Application) : BaseTask(id, isAsync, priority, application) {

    companion object{
        private var hasInited = false
    }
    override fun doJob() {
        if (hasInited) return
        hasInited = true
        ReactNativeManager.init(application)
    }
}
