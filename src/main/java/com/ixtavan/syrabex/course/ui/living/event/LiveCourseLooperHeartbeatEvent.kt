/*
 * Holds a main video position for a looper heartbeat event, defaulting to -99999.
 */
package com.ixtavan.syrabex.course.ui.living.event

class LiveCourseLooperHeartbeatEvent {
    var currentMainVideoPosition: Long = -99999
}
