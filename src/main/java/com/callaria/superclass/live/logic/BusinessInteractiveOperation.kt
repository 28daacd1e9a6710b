/*
 * Loads an expansion config for a lesson, stores it for later reads and passes its assign config
 * to an optional callback. bindBusinessInteractiveParam returns without fetching unless expansion
 * status is on, a non-blank user id exists and a lesson number can be found; destroy() disposes
 * the repository.
 */
package com.callaria.superclass.live.logic

import com.baijiahulian.live.ui.logic.LiveBusinessCallback
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.live.api.bean.ExpansionConfigData
import com.callaria.superclass.live.api.repository.BusinessInteractiveRepository
import com.callaria.superclass.live.model.LiveVerifyInformation

class BusinessInteractiveOperation {
    /**
     * Created on first use, so calling destroy() before any bind builds a repository only to
     * dispose it.
     */
    private val repository: BusinessInteractiveRepository by lazy { BusinessInteractiveRepository() }

    /**
     * Stays null until the fetch callback runs, so getExpansionConfig() returns null before then.
     */
    private var expansionConfig: ExpansionConfigData? = null

    private var lessonNumber = ""

    private var verticalTeamType = -1

    fun bindBusinessInteractiveParam(
        verticalTeamExpansionStatus: Boolean,
        verticalTeamType: Int,
        lessonNumber: String,
        callback: LiveBusinessCallback?,
    ) {
        if (!verticalTeamExpansionStatus) return
        val userId = SignInUser.getInstance().userId.orEmpty()
        if (userId.isBlank()) return
        this.lessonNumber = lessonNumber
        // A blank argument falls back to the lesson id from LiveVerifyInformation; if that is
        // blank too, no fetch is made.
        if (this.lessonNumber.isBlank()) {
            this.lessonNumber = LiveVerifyInformation.getInstance().lessonId
        }
        if (this.lessonNumber.isBlank()) return
        this.verticalTeamType = verticalTeamType
        repository.fetchExpansionConfig(verticalTeamType, userId, this.lessonNumber) {
            expansionConfig = it
            callback?.touchAssignConfig(it.assignConfig)
        }
    }

    fun destroy() {
        repository.dispose()
    }

    fun getExpansionConfig() = expansionConfig
}
