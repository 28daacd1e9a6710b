/*
 * Startup task that asks the debug launch differentiation service to try starting its scheduled
 * task for the application. A companion flag makes every later run in the same process return at
 * once.
 */
package com.callaria.superclass.launch.task

import android.app.Application
import com.callaria.superclass.service.DebugLaunchDifferentiationInterface

class JacocoTask(id: String, isAsync: Boolean, priority: Int, application: Application) : BaseTask(id, isAsync, priority, application) {
    companion object{
        private var hasInited = false
    }

    override fun doJob() {
        if (hasInited) return
        hasInited = true
        DebugLaunchDifferentiationInterface.get().tryToStartScheduleTask(application)
    }

}
