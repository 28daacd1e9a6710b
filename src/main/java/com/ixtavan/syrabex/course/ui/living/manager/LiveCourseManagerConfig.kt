/*
 * Holds one process-wide mutable flag, needUseRecord, which starts as true.
 */
package com.ixtavan.syrabex.course.ui.living.manager

object LiveCourseManagerConfig {
    var needUseRecord: Boolean = true
}
