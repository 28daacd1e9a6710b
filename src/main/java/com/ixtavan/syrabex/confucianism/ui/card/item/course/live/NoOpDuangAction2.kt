package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

/**
 * Does nothing once the animation ends.
 */

internal object NoOpDuangAction2 : () -> Unit {
    /**
     * Holds no state, so the single object instance can be reused freely.
     */
    override fun invoke() = Unit
}
