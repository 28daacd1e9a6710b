/*
 * Hands each interact id string it receives to the manager's reporter through setInteractId.
 */
package com.ixtavan.syrabex.course.ui.living.v3

class HeartbeatInteractIdListener(private val manager: LiveCourseManagerV3)
    : (String) -> Unit {
    override fun invoke(value: String) {
        manager.mReporter.setInteractId(value)
    }
}
