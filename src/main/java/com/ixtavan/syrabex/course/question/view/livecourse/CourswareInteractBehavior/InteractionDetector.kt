/*
 * Contract for one source of interactions within a group. The manager sets the timeout, tick
 * callback and listener, awaits prepare, and then starts detection, showing the guide only on one
 * detector. Results come back through the listener, and after each detection the active detectors
 * receive notifyDetected. cleanup ends a detector's part in the group.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior

/**
 * 交互检测器接口
 * 核心接口，所有检测器都需要实现此接口
 */
interface InteractionDetector {
    // 设置组件的检测超时时间
    fun setDetectionTimeout(timeoutMs: Long)

    // 准备检测环境
    suspend fun prepare()

    // 开始检测
    fun startDetection(showGuide: Boolean, guideVoice: String?)

    // 停止检测
    fun stopDetection()

    // 设置交互监听器
    fun setInteractionListener(listener: InteractionListener)

    // 通知检测到交互
    fun notifyDetected(type: InteractionType, detector: InteractionDetector)

    // 显示检测到交互的效果
    suspend fun showDetected()

    // 检查是否该组件是激活的
    fun isActive(): Boolean

    // 设置滴答回调
    fun setTickCallback(callback: ((current: Long, total: Long) -> Unit)?)

    // 清理资源
    fun cleanup()

    companion object {
        // 引导动画的三种状态
        // 等待调度
        const val GUIDE_WAITING_TO_BE_SCHEDULED = 0
        // 已调度
        const val GUIDE_SCHEDULED = 1
        // 已显示或已取消
        const val GUIDE_SHOWN_OR_CANCEL = 2
    }
}
