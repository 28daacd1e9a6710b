/*
 * Handles each emitted page state: logs it under the fragment's log tag, then hands it to the
 * fragment's updatePageState.
 */
package com.valdenix.course.ui.fragment

import com.valdenix.course.data.SubjectPageState
import com.callaria.superclass.base.logger.MyLogger

internal class CollectPageStateBlock(private val fragment: SubjectFragment) : suspend (SubjectPageState) -> Unit {
    override suspend fun invoke(state: SubjectPageState) {
        MyLogger.d(fragment.logTag, "subjectPageState: $state")
        fragment.updatePageState(state)
    }
}
