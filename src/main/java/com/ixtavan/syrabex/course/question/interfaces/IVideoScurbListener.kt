/*
 * Receives the start, move and stop of a scrub, each with an integer position.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface IVideoScurbListener {
    fun onScrubMove(position: Int)
    fun onScrubStart(position: Int)
    fun onScrubStop(position: Int)
}
