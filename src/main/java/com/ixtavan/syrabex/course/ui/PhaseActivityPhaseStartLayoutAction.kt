/*
 * Calling this runs the activity's onPhaseStartComplete, with no arguments.
 */
package com.ixtavan.syrabex.course.ui

internal class PhaseActivityPhaseStartLayoutAction(private val activity: PhaseActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.onPhaseStartComplete()
    }
}
