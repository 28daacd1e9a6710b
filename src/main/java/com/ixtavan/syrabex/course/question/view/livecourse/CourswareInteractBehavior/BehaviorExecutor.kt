/*
 * Tracks step progress for one interaction group and runs the supplied suspend callbacks. Callers
 * advance with markStep, report through executeInteractionStep, check isGroupComplete, and reset
 * before reuse. Null timeout or completion callbacks are skipped.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior

import kotlinx.coroutines.delay

/**
 * 行为执行器
 *
 * 负责管理群组的交互进度与执行具体行为。
 * 封装了步骤推进、群组完成时的执行逻辑、超时处理以及动作冷却。
 *
 * @param timeoutAction 超时时的行为
 * @param interactionStepAction 每次交互步骤完成时的行为
 * @param groupCompleteAction 群组完成时的行为
 * @param maxInteractionCount 群组需完成的步骤数
 * @param cooldownDuration 冷却时间（毫秒）
 */
class BehaviorExecutor(
    private val timeoutAction: (suspend () -> Unit)?,
    private val interactionStepAction: suspend (step: Int, maxSteps: Int) -> Unit,
    private val groupCompleteAction: (suspend () -> Unit)?,
    private val maxInteractionCount: Int = 1,
    private val cooldownDuration: Long = 1000L
) {
    // 当前群组已完成的步骤数
    @Volatile
    internal var currentProgress: Int = 0

    /**
     * 获取当前进度
     */
    fun getCurrentProgress(): Int {
        return currentProgress
    }

    /**
     * 标记当前步骤完成。
     * 步数 +1。
     */
    fun markStep() {
        // Progress is not capped, so it may pass maxInteractionCount.
        currentProgress++
    }

    /**
     * 检查群组是否已完成。
     */
    fun isGroupComplete(): Boolean {
        // With the default count of 1, one markStep completes the group. A count of 0 or less is
        // complete at once.
        return currentProgress >= maxInteractionCount
    }

    /**
     * 重置进度。
     */
    fun reset() {
        currentProgress = 0
    }

    /**
     * 执行交互步骤行为。
     * 用于通知外部本次交互已完成。
     */
    suspend fun executeInteractionStep() {
        // Reads progress at call time, so after the first markStep of three it reports step 1 of
        // 3.
        interactionStepAction.invoke(currentProgress, maxInteractionCount)
    }

    /**
     * 执行群组完成时的行为
     */
    suspend fun executeGroupCompleteBehavior() {
        groupCompleteAction?.invoke()
    }

    /**
     * 执行超时行为
     */
    suspend fun executeTimeoutBehavior() {
        timeoutAction?.invoke()
    }

    /**
     * 冷却
     */
    suspend fun executeCooldown() {
        // A zero or negative duration skips the delay.
        if (cooldownDuration > 0) {
            delay(cooldownDuration)
        }
    }
}
