package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior

/**
 * 交互行为群组
 *
 * @param detectors 检测器用于检测用户是否完成了特定指令
 * @param executor 执行器，管理当前群组的进度与完成后的行为
 * @param timeoutDuration 超时时间（毫秒）
 * @param guideVoice 引导语音，用于询问或提示用户
 * @param onTick 倒计时进度回调
 */
data class InteractionBehaviorGroup(
    val detectors: List<InteractionDetector>,
    val executor: BehaviorExecutor,
    val timeoutDuration: Long,
    val guideVoice: String?,
    val onTick: ((remaining: Long, total: Long) -> Unit)? = null
)
