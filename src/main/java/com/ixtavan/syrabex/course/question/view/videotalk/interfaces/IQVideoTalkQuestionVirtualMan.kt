/*
 * Contract for the on-screen virtual presenter; show takes a state listener, and stopSpeak and
 * release end its speech and free it.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.interfaces

import com.ixtavan.syrabex.course.question.interfaces.IVirtualManStateListener

interface IQVideoTalkQuestionVirtualMan {
    //接受消息
    fun listen()
    //说话，根据Msg播放音频
    fun speak()
    //打招呼，播放etc视频
    fun greet()
    //告别，播放etc视频
    fun bye()
    //展示ui
    fun show(listener: IVirtualManStateListener)

    fun stopSpeak()

    fun release()
}
