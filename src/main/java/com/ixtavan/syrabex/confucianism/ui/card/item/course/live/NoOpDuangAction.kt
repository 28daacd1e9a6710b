package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

/**
 * Does nothing once the animation ends.
 */

internal object NoOpDuangAction : () -> Unit {
    /**
     * A stateless object, so one shared instance serves every caller.
     */
    override fun invoke() = Unit
}
