/*
 * Runs a list of interaction groups one after another, starting each group's detectors and moving
 * on as they report. setBehaviorGroups supplies the groups and the result callback, and
 * startProcess begins at the first group. executeCurrentGroup configures and starts the group's
 * detectors, with this manager as their listener. Each detection marks a step, then either
 * finishes the group and moves on, or waits out a cooldown and restarts the detectors still
 * active. A timeout ends the whole run with onError, and stopProcess cancels pending work through
 * a scope it replaces.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior

import android.view.MotionEvent
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.Detector.ClickDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * 课件交互行为管理器
 * 核心类，负责管理交互流程和状态
 */
class InteractionBehaviorManager(
    private val lifecycleScope: LifecycleCoroutineScope
) : InteractionListener {

    // 行为组列表
    private var behaviorGroups: List<InteractionBehaviorGroup> = emptyList()

    // 当前执行的组索引
    private var currentGroupIndex: Int = 0

    // 当前正在执行的组
    private var currentGroup: InteractionBehaviorGroup? = null

    // 交互流程的回调（完成或出错）
    private var interactionCallback: InteractionCallback? = null

    /**
     * Replaced in stopProcess, so work launched from detector callbacks can be cancelled without
     * cancelling lifecycleScope itself.
     */
    private var managerScope: CoroutineScope = createManagerScope()

    /**
     * Cleared by a timeout, a stop or completion; while it is false, both listener callbacks
     * ignore what the detectors report.
     */
    private var isRunning: Boolean = false
    /**
     * Set while one detection is being processed, so further detections are dropped until its step
     * and cooldown finish.
     */
    private var isCoolingDown: Boolean = false

    private fun createManagerScope(): CoroutineScope {
        // The new SupervisorJob is a child of the lifecycle job, so cancelling this scope leaves
        // lifecycleScope running, and one failed child does not cancel its siblings.
        return CoroutineScope(lifecycleScope.coroutineContext + SupervisorJob(lifecycleScope.coroutineContext[Job]))
    }

    /**
     * 执行当前组
     */
    private suspend fun executeCurrentGroup() {
        // The index reaching the list size ends the run. With 3 groups, index 3 reports completion
        // instead of starting a group.
        if (!isRunning || currentGroupIndex >= behaviorGroups.size) {
            onAllGroupsCompleted()
            return
        }

        val group = behaviorGroups[currentGroupIndex]
        currentGroup = group

        // The executor is reset before any detector starts, because detections call markStep on it
        // and then ask whether the group is complete.
        group.executor.reset()

        group.detectors.forEach { it.setDetectionTimeout(group.timeoutDuration) }
        // Only the first detector drives group.onTick, so the tick is reported once per group
        // rather than once per detector.
        group.detectors.firstOrNull()?.setTickCallback(group.onTick)
        group.detectors.forEach { it.setInteractionListener(this) }
        // Timeout, tick and listener are set before prepare, and prepare suspends for each
        // detector in turn before any detection starts.
        group.detectors.forEach { it.prepare() }
        group.detectors.forEachIndexed { index, detector ->
            detector.startDetection(index == 0, group.guideVoice)
        }
    }

    /**
     * 所有组都完成
     */
    private fun onAllGroupsCompleted() {
        isRunning = false
        interactionCallback?.onAllGroupsCompleted()
    }

    private fun onAllGroupsInterrupted() {
        interactionCallback?.onError()
    }

    /**
     * Only the current group's detectors are cleaned up; earlier groups were cleaned when they
     * completed.
     */
    private fun stopCurrentDetection() {
        currentGroup?.detectors?.forEach { it.cleanup() }
    }

    /**
     * Only ClickDetector instances receive touches. The first one that handles the event stops the
     * loop, and with no current group it returns false.
     */
    fun handleTouchEvent(event: MotionEvent): Boolean {
        for (detector in currentGroup?.detectors.orEmpty()) {
            val handled = (detector as? ClickDetector)?.handleTouchEvent(event) == true
            if (handled) {
                return true
            }
        }
        return false
    }

    /**
     * isRunning is cleared first, so a second timeout or a late detection is ignored. Detectors
     * are cleaned up before the timeout behavior runs and onError is sent.
     */
    override fun onDetectionTimeout() {
        if (!isRunning) return
        isRunning = false
        currentGroup?.detectors?.forEach { it.cleanup() }
        managerScope.launch {
            currentGroup?.let { group ->
                group.executor.executeTimeoutBehavior()
                onAllGroupsInterrupted()
            }
        }
    }

    override fun onInteractionDetected(
        interactionType: InteractionType,
        detector: InteractionDetector
    ) {
        // A detection that arrives while a stop, a timeout or an earlier detection is pending is
        // dropped.
        if (!isRunning || isCoolingDown) return
        isCoolingDown = true
        currentGroup?.let { group ->
            group.detectors.forEach { it ->
                if (it.isActive()) {
                    // Every active detector in the group is told, including the one that reported.
                    it.notifyDetected(interactionType, detector)
                }
            }
            // The step is marked before the coroutine starts, so isGroupComplete below already
            // counts this detection.
            group.executor.markStep()
            managerScope.launch {
                // The detected effect and the step behavior run at the same time as children of
                // this coroutine.
                val showDetected = launch {
                    detector.showDetected()
                }
                val showProgress = launch {
                    group.executor.executeInteractionStep()
                }
                if (group.executor.isGroupComplete()) {
                    // A finished group waits for both children before its complete behavior and
                    // cleanup.
                    joinAll(showDetected, showProgress)
                    group.executor.executeGroupCompleteBehavior()
                    group.detectors.forEach { it.cleanup() }
                    currentGroupIndex++
                    isCoolingDown = false
                    // After the last group, this call reports completion through
                    // onAllGroupsCompleted.
                    executeCurrentGroup()
                    return@launch
                } else {
                    group.executor.executeCooldown()
                }
                isCoolingDown = false
                // A stop or timeout during the cooldown leaves the detectors stopped.
                if (isRunning) {
                    // Only detectors still active restart, and they play no guide voice. If A and
                    // B exist and A is no longer active, B gets the tick callback and shows the
                    // guide.
                    val activeDetectors = group.detectors.filter { it.isActive() }
                    activeDetectors.firstOrNull()?.setTickCallback(group.onTick)
                    activeDetectors.forEachIndexed { index, detector ->
                        detector.startDetection(index == 0, "")
                    }
                }
            }
        }
    }

    /**
     * isRunning is not changed here, so the new groups take effect on the next startProcess.
     */
    fun setBehaviorGroups(
        groups: List<InteractionBehaviorGroup>,
        callback: InteractionCallback,
    ) {
        this.behaviorGroups = groups
        this.currentGroupIndex = 0
        this.interactionCallback = callback
    }

    suspend fun startProcess() {
        // An empty list reports completion at once, without setting isRunning.
        if (behaviorGroups.isEmpty()) {
            onAllGroupsCompleted()
            return
        }
        isRunning = true
        currentGroupIndex = 0
        executeCurrentGroup()
    }

    /**
     * The flags are cleared first, so callbacks arriving during cleanup are ignored. The scope is
     * recreated so a later run can still launch work.
     */
    fun stopProcess() {
        isRunning = false
        isCoolingDown = false
        managerScope.cancel()
        managerScope = createManagerScope()
        stopCurrentDetection()
    }
}
