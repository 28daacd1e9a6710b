/*
 * Startup task that looks up the mini program service through ARouter by its route path and
 * initializes it with the application, once per process.
 */
package com.callaria.superclass.launch.task

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.router.IMiniProgramService

class MiniProgramTask(id: String, isAsync: Boolean, priority: Int, application: Application) : BaseTask(id, isAsync, priority, application) {

    companion object{
        private var hasInited = false
    }
    override fun doJob() {
        // Logged before the guard, so it appears on every call, while the second log appears only
        // on the first run.
        MyLogger.d("swc123", "MiniProgramTask doJob")
        if (hasInited) return
        hasInited = true
        MyLogger.d("swc123", "MiniProgramTask doJob222")
        // The cast throws if navigation returns null or an object that is not IMiniProgramService.
        val service = ARouter.getInstance().build("/miniprogram/service").navigation() as IMiniProgramService
        service.initMiniProgram(application)
    }
}
