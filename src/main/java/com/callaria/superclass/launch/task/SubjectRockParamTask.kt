/*
 * Startup task that, once per process, loads the app subjects into two holders. It then registers
 * a listener through which SubjectInterestedManager reads the current grade and identity ids from
 * account state.
 */
package com.callaria.superclass.launch.task

import android.app.Application
import com.valdenix.subject.SubjectAllDataHolder
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.SubjectRockParamManager

class SubjectRockParamTask(id: String, isAsync: Boolean, priority: Int, application: Application) : BaseTask(id, isAsync, priority, application) {
    companion object {
        private var hasInited = false
    }

    override fun doJob() {
        if (hasInited) return
        hasInited = true
        SubjectRockParamManager.loadAppSubjects()
        SubjectAllDataHolder.loadAppSubjects()
        // Grade id is passed on as a string.
        SubjectInterestedManager.setTouchIdentityInfoListener(object : SubjectInterestedManager.TouchIdentityInfoListener {
            // These are custom getters, so the account values are read on each access and not
            // captured at registration, which means later changes are seen.
            override val localGradeId get() = com.callaria.superclass.common.account.localGradeId.toString()

            override val localIdentityId get() = com.callaria.superclass.common.account.localIdentityId
        })
    }
}
