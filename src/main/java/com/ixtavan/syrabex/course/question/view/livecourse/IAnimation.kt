/*
 * Contract for an animation that runs by a single suspending execute call.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

interface IAnimation {
    suspend fun execute()
}
