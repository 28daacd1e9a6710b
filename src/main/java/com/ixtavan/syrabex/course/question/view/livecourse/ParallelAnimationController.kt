/*
 * Runs animation groups one after another in the order they were added; each group is either a
 * single sequential step or a parallel set. Execution starts at group 0, and each group, once
 * finished, recursively starts the next index, so the final callback runs only after the last
 * group. A parallel group launches its step animations and its check animations together inside
 * one coroutine scope and moves on once all of them return.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.util.Log

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * 带有依赖关系的并行/串行动画-控制类
 *
 */
class ParallelAnimationController : INoRepeatAnimation {
    private val steps = mutableListOf<AnimationStepGroup>()
    private var finalCallback: (() -> Unit)? = null

    /**
     * 执行并行组
     */
    private suspend fun executeParallelGroup(stepGroup: AnimationStepGroup.Parallel, groupIndex: Int) {
        val (group, preCheckGroup) = stepGroup.run { steps to checkSteps }
        Log.d("lottie", "执行并行步骤组，包含 ${group.size + preCheckGroup.size} 个步骤")

        // 等待所有任务完成
        waitForAllLaunchTasks(stepGroup.checkSteps, group)

        // 执行下一组
        executeStepGroup(groupIndex + 1)
    }

    /**
     * 执行串行组
     */
    private suspend fun executeSequentialGroup(step: INoRepeatAnimation, groupIndex: Int) {
        executeSequentialStep(step, groupIndex)
    }

    /**
     * 执行串行步骤
     */
    private suspend fun executeSequentialStep(step: INoRepeatAnimation, groupIndex: Int){
        // Suspends until this step's execute returns, so the next group cannot start before it.
        step.execute()
        // 执行完成后，继续下一组
        executeStepGroup(groupIndex + 1)
    }

    /**
     * 递归执行步骤组
     */
    private suspend fun executeStepGroup(groupIndex: Int) {
        // Going past the last index ends the chain by invoking the callback if one was set; on an
        // empty controller this happens at index 0.
        if (groupIndex >= steps.size) {
            // 所有步骤执行完成

            finalCallback?.invoke()
            return
        }
        val step = steps[groupIndex]
        println("执行动画组: $groupIndex - $step")

        when (step) {
            is AnimationStepGroup.Sequential -> {
                executeSequentialGroup(step.step, groupIndex)
            }

            is AnimationStepGroup.Parallel -> {
                executeParallelGroup(step, groupIndex)
            }
        }
    }
    /**
     * 添加并行步骤组
     */
    fun addParallelSteps(checkBeforeContinueList: List<INoRepeatAnimation>, stepList: List<IAnimation>): ParallelAnimationController {
        // Each call appends one group to run after those already added, and returns the controller
        // so calls can be chained.
        this.steps.add(AnimationStepGroup.Parallel(stepList, checkBeforeContinueList))
        return this
    }

    /**
     * 添加串行步骤
     */
    fun addSequentialStep(step: INoRepeatAnimation): ParallelAnimationController {
        this.steps.add(AnimationStepGroup.Sequential(step))
        return this
    }

    override suspend fun execute() {
        executeStepGroup(0)
    }

    /**
     * Only one callback is kept, so a later call replaces an earlier one.
     */
    fun setFinalCallback(callback: () -> Unit): ParallelAnimationController {
        this.finalCallback = callback
        return this
    }


    /**
     * 并行组在启动动画的时候，要先执行完前置的准备工作--对应checkSteps
     * 再执行并行条目本身的动画--对应steps
     * 等待所有任务完成（包括内层）
     */
    suspend fun waitForAllLaunchTasks(steps: List<INoRepeatAnimation>, others: List<IAnimation>) = coroutineScope {

        // 启动并行任务
        others.forEach{step->
            launch {
                step.execute()
            }
        }
        // 等待所有前置任务完成
        val checkJobs = steps.map {
            launch{
                it.execute()
            }
        }
        // The wait does not end here, because coroutineScope returns only after the step jobs
        // launched above also finish, and a failure in any child cancels the others and is
        // rethrown.
        checkJobs.joinAll()
        Log.d("Lottie", "所有任务都完成了")
    }

}
