/*
 * Callback that marks the fragment as sending a message, then toggles its input state and calls
 * ignoreTapCheckUgly, in that order.
 */
package com.valdenix.course.schoolinspector.inspectoragain

class TtsStartAction(private val fragment: InspectorAgainFragment)  : () -> Unit {
    override fun invoke() {
        //设置发送消息的标志为true, 表示正在发送消息,切换输入状态
        fragment.apply {
            isSendingMessage = true
            toggleInputState()
            ignoreTapCheckUgly()
        }

    }

}
