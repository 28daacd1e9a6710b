/*
 * Outward padding for each side of a clip region.
 */
package com.valravia.android.zenberix_basesdk.logic.guide

class LiveClipPadding(
    val left: Float? = 0f,
    val top: Float? = 0f,
    val right: Float? = 0f,
    val bottom: Float? = 0f
) {


    /**
     * Vertical comes first and fills top and bottom; horizontal fills left and right.
     */
    constructor(vertical: Float? = 0f, horizontal: Float? = 0f) : this(horizontal, vertical, horizontal, vertical)

    constructor(padding: Float? = 0f) : this(padding, padding, padding, padding)
}
