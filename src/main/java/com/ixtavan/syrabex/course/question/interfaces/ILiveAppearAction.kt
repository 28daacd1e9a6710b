/*
 * Shows or hides the teacher, teaching aids and controls in the bottom area.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface ILiveAppearAction {
    // 老师videoView、教具、音频、操作按钮 添加到底部播放区域
    fun readyAppear()

    // 老师videoView、教具、音频、操作按钮从底部播放区域隐藏
    fun hideAppear()
}
