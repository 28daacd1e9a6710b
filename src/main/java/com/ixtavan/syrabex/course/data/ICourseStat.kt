/*
 * Contract for reporting a single statistics event by key with string parameters.
 */
package com.ixtavan.syrabex.course.data

interface ICourseStat {
    fun commonSingleStat(eventKey: String, params: Map<String, String>)
}
