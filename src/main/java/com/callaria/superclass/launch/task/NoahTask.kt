/*
 * Startup task that resolves the hybrid service through ARouter and has it run initNoahTask for
 * the application, guarded so this happens once per process.
 */
package com.callaria.superclass.launch.task

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.router.IHybridService

class NoahTask(id: String, isAsync: Boolean, priority: Int, application: Application) : BaseTask(id, isAsync, priority, application) {
    companion object{
        private var hasInited: Boolean = false
    }
    override fun doJob() {
        if (hasInited) return
        hasInited = true
        // The route path must match the one the hybrid service is registered under, or the cast
        // below fails.
        val service = ARouter.getInstance().build("/hybrid/hybrid_service").navigation() as IHybridService
        service.initNoahTask(application)
    }
}
