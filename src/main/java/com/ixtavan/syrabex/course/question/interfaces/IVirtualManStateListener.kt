/*
 * Receives load completion and the end of the listen, greet and bye phases.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface IVirtualManStateListener {
    fun onLoaded()
    fun onListenEnd()
    fun onGreetEnd()
    fun onByeEnd()
}
