/*
 * A no-argument function object that either finishes the activity or prepares the phase at its
 * stored position.
 */
package com.ixtavan.syrabex.course.ui

class PhaseFinishCallback(private val finishAfterShowResult: Boolean, private val activity: PhaseActivity, private val phasePosition: Int) : () -> Unit {
    override fun invoke() {
        if (finishAfterShowResult) {
            activity.finish()
        } else {
            activity.handlePhaseDataAndReady(phasePosition)
        }
    }
}
