/*
 * The success callback carries a status and a go-to-next flag; the failure callback carries
 * nothing.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface LoopOpusInterface {
    fun onSuccess(status: Int, gotoNext: Boolean)

    fun onFailed()
}
