package com.ixtavan.syrabex.confucianism.ui

import android.content.Context
import com.ixtavan.common_library.utils.XLog

/**
 * The course screen reports the class room's state when the child attends the first phase (state 0). This
 * version of the app has no endpoint for it (the course API names none), so the state is logged only.
 */
object RoomStateManager {
    private const val TAG = "RoomStateManager"

    suspend fun reportState(context: Context, state: Int) {
        XLog.d(TAG, "reportState -> ${context.javaClass.simpleName} state=$state")
    }
}
