/*
 * Startup task that looks up the offline service through ARouter and starts its move-download job,
 * with a shared flag so later runs do nothing.
 */
package com.callaria.superclass.launch.task.study

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.launch.task.BaseTask
import com.callaria.superclass.router.service.OfflineService

class StudyMoveOfflineTask(id: String, isAsync: Boolean, priority: Int, application: Application)
    : BaseTask(id, isAsync, priority, application) {

    companion object {
        private var hasInited = false
    }

    override fun doJob() {
        if (hasInited) return
        hasInited = true
        val service: OfflineService =
                    ARouter.getInstance().build("/offline/service").navigation(application) as OfflineService
                service.startMoveDownloadTask(application)

    }


}
