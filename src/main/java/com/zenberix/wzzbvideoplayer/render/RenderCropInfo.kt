/*
 * Two fixed fractional regions keyed by render id; CAMERA starts at x 0.75, exactly where
 * WHITE_BOARD's 0.75 width ends.
 */
package com.zenberix.wzzbvideoplayer.render

internal enum class RenderCropInfo(
    val renderId: Int,
    val xRatio: Float,
    val yRatio: Float,
    val widthRatio: Float,
    val heightRatio: Float
) {
    WHITE_BOARD(
        1,
        0f,
        0f,
        0.75f,
        1f
    ),
    CAMERA(
        2,
        0.75f,
        0f,
        0.25f,
        1f / 3f
    )
}
