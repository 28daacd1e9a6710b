/*
 * Handles a tap on the middle image: unless the state is 1 or 9, it marks the tap as the user's,
 * deletes the current recording, then switches to state 9 on the main thread.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * pictureBottomMiddleImageView 点击
 * @property view QPictureBaseBottomStateBarView
 */
internal class IdleViewClick(private val view:QPictureBaseBottomStateBarView) {
    suspend fun execute() {
        XLog.d("QPictureReadBottomStateBarView", "pictureBottomMiddleImageView click currentState: ${view.currentState}")
        // Repeated taps in states 1 or 9 skip both the deletion and the switch.
        if (view.currentState == 1 || view.currentState == 9) return@execute
        view.isUserClick = true
        val question = view.question
        view.destroyUserAudio(question)

        //主线程，切换UI
        withContext(Dispatchers.Main) {
            IdleViewChangeState(view).execute()
        }
    }
}
