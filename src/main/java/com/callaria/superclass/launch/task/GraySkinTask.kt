/*
 * Startup task that registers the gray skin logic with the application's activity lifecycle, doing
 * so at most once per process.
 */
package com.callaria.superclass.launch.task

import android.app.Application
import com.valdenix.skin.gray.GTGraySkinLogic

class GraySkinTask(id: String, isAsync: Boolean, priority: Int, application: Application?) : BaseTask(id, isAsync, priority, application) {
    companion object{
        /**
         * Lives in the companion, so it is shared by all instances and a second task object skips
         * the setup.
         */
        private var hasInit: Boolean = false
    }
    override fun doJob() {
        if (hasInit) return
        hasInit = true
        GTGraySkinLogic.initActivityLifecycle(application)
    }
}
