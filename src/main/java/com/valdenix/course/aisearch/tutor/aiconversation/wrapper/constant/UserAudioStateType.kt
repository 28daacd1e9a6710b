/*
 * Int constants for whether the user's audio is stopped or speaking; StateType lets lint restrict
 * annotated Ints to these.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.constant

import androidx.annotation.IntDef

/**
 * user 音频状态
 */
object UserAudioStateType {

    const val STOPPED = 1 //停止

    const val SPEAKING = 2 // 说话中

    @IntDef(
        STOPPED,
        SPEAKING
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class StateType
}
