/*
 * Startup task whose doJob requests gray-release settings from GrayReleaseManager, guarded by a
 * process-wide flag.
 */
package com.callaria.superclass.launch.task.study

import android.app.Application

import com.callaria.superclass.grayrelease.GrayReleaseManager
import com.callaria.superclass.launch.task.BaseTask

class StudyGrayReleaseTask(id: String, isAsync: Boolean, priority: Int, application: Application)
    : BaseTask(id, isAsync, priority, application) {

    companion object {
        private var hasInited = false
    }

    override fun doJob() {
        if (hasInited) return
        // Set before the request, so later runs skip it even if the request throws.
        hasInited = true
        return GrayReleaseManager.instance
            .requestGrayRelease(application)
    }
}
