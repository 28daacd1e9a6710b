package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.event.SessionEvent
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Event type 1 reloads the course; a failure is logged and handled on the main scope.
private suspend fun CourseActivity.onEvent1(event: SessionEvent) {
    try {
        when (event.type) {
            SessionEvent.TYPE_SESSION_STEP_OK -> {
                courseViewModel.loadCourseV2(mCourseBaseInfo.name, courseInfoDto)
            }
        }

    } catch (e:Exception){
        XLog.d(TAG, "error : ${e.message}")
        // MainScope runs on Dispatchers.Main, so recovery happens on the UI thread whichever
        // thread caught the error.
        val mainScope = MainScope()
        mainScope.launch {
            recoverOnEventError()
        }
    }

}
