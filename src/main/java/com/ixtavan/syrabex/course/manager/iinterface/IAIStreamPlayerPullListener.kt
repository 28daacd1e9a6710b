/*
 * Callbacks passed to startPullAIStream for availability, completion and errors.
 */
package com.ixtavan.syrabex.course.manager.iinterface

interface IAIStreamPlayerPullListener {
    fun onAIStreamAvailable()

    fun onAIStreamComplete()

    fun onAIStreamError(msg: String)

    fun onAIStreamStartError(msg: String)
}
