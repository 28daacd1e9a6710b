/*
 * Defines a launch task whose job does nothing when run.
 */
package com.callaria.superclass.launch.task

import android.app.Application

/**
 * 空白任务
 */
class EmptyTask(id: String, isAsync: Boolean, priority: Int, application: Application) :
    BaseTask(id, isAsync, priority, application) {
    override fun doJob() {

    }
}
