/*
 * Calling this object runs the activity's onPhaseStartComplete.
 */
package com.ixtavan.syrabex.course.ui

class PhaseStartCompleteCallback(private val activity: PhaseActivity) : () -> Unit {
    override fun invoke() {
        activity.onPhaseStartComplete()
    }

}
