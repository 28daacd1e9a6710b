/*
 * Startup task that initializes MMKV with the application once per process, so that later code can
 * open MMKV stores.
 */
package com.callaria.superclass.launch.task

import android.app.Application
import com.tencent.mmkv.MMKV

class StorageTask(id: String, isAsync: Boolean, priority: Int, application: Application) : BaseTask(id, isAsync, priority, application) {
    companion object{
        private var hasInited: Boolean = false
    }

    override fun doJob() {
        if (hasInited) return
        hasInited = true
        MMKV.initialize(application)
    }

}
