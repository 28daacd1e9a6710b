/*
 * Passes every interact id reported by the resumed session's heartbeat manager on to the owner's
 * reporter.
 */
package com.ixtavan.syrabex.course.ui.living.v3

internal class ResumedInteractIdSetter(private val owner: LiveCourseManagerV3) : (String) -> Unit {
    override fun invoke(interactId: String) {
        owner.mReporter.setInteractId(interactId)
    }
}
