package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

/**
 * Does nothing once the animation ends.
 */

internal object NoOpDuangAction3 : () -> Unit {
    /**
     * Returns Unit immediately; being an object, it has exactly one instance.
     */
    override fun invoke() = Unit
}
