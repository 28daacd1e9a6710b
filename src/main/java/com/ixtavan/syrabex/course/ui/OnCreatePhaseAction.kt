/*
 * Zero-argument callback that either closes the activity or prepares the given phase, depending on
 * a flag fixed at construction.
 */
package com.ixtavan.syrabex.course.ui

class OnCreatePhaseAction(
    private val finishAfterShowResult: Boolean,
    private val activity: PhaseActivity,
    private val phasePosition: Int
) : Function0<Unit> {
    /**
     * Each call takes exactly one branch.
     */
    override fun invoke() {
        if (finishAfterShowResult) {
            activity.finish()
        } else {
            activity.handlePhaseDataAndReady(phasePosition)
        }
    }
}
