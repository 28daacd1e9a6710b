/*
 * Handles a tap on the bar's middle image. Outside recording and click-to-record, it marks the tap
 * as user-made, deletes the previous recording, then enters state 9.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import com.ixtavan.common_library.utils.XLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun QPictureBaseBottomStateBarView.handleIdleClick() {
    XLog.d(
        "QPictureReadBottomStateBarView",
        "pictureBottomMiddleImageView click currentState: $currentState"
    )
    // ignore clicks while recording (1) or already in click-to-record (9)
    if (currentState != 1 && currentState != 9) {
        isUserClick = true
        //点击立即删除上一次的录音
        destroyUserAudio(question)
        // The switch to Main comes after the deletion returns, so state 9 starts only once the old
        // recording is gone.
        withContext(Dispatchers.Main) {
            changeState(9)
        }
    }
}
