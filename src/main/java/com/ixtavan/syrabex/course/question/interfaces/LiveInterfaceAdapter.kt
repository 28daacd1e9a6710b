/*
 * Open base for ILiveInterface whose defaults are "not live" and "no right-answer count";
 * subclasses override only what differs.
 */
package com.ixtavan.syrabex.course.question.interfaces

open class LiveInterfaceAdapter : ILiveInterface {
    override fun isLive(): Boolean {
        return false
    }

    override fun getLiveRightAnsCount(): Int? {
        return null
    }
}
