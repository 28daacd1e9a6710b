/*
 * Holds effect data as strings: six named ones, a single full-screen one, or a voice effect with
 * size.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

sealed class Effect {
    data class CompositeEffect(
        val courseWareAppear: String,
        val courseWareBreath: String,
        val fullScreenAppear: String,
        val fullScreenLeave: String,
        val student: String,
        val teacher: String,
    ) : Effect()

    data class SimpleEffect(val fullScreen: String) : Effect()

    /**
     * Not a subtype of Effect; voice and voiceType stay mutable after construction.
     */
    data class VoiceEffect(
        val effect: String,
        val width: Int,
        val height: Int,
        val ratio: Float,
        var voice: String,
        var voiceType: Int = 1
    )
}
