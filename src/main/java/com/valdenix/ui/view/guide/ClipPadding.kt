/*
 * Per-side padding for a cut-out. Null sides count as zero when ClipOption applies them.
 */
package com.valdenix.ui.view.guide

/**
 *   @describe 边距类，单参数为上下左右，vertical 为上下，horizontal 为左右
 */

class ClipPadding(
        val left: Float? = 0f,
        val top: Float? = 0f,
        val right: Float? = 0f,
        val bottom: Float? = 0f
) {
    /**
     * Vertical comes first, then horizontal.
     */
    constructor(vertical: Float? = 0f, horizontal: Float? = 0f) : this(horizontal, vertical, horizontal, vertical)

    constructor(padding: Float? = 0f) : this(padding, padding, padding, padding)
}
