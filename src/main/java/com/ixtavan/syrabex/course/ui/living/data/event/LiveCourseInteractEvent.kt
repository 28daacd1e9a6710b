/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ixtavan.syrabex.course.ui.living.data.event

class LiveCourseInteractEvent
