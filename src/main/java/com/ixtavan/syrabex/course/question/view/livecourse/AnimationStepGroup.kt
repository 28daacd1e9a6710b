/*
 * Models two groupings: one non-repeating step, or a step list with separate non-repeating check
 * steps.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

sealed class AnimationStepGroup {
    data class Sequential(val step: INoRepeatAnimation) : AnimationStepGroup()
    data class Parallel(val steps: List<IAnimation>, val checkSteps: List<INoRepeatAnimation>) :
        AnimationStepGroup()
}
