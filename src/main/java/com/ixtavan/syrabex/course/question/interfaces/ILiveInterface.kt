/*
 * Reports whether the class is live and a right-answer count that may be null.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface ILiveInterface {
    fun isLive(): Boolean
    fun getLiveRightAnsCount(): Int?
}
