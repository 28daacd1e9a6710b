/*
 * Exposes one fixed list of six playback speeds through a read-only getter.
 */
package com.callaria.shortvideo.constants

import com.callaria.superclass.speed.PlaySpeed

private val speeds = listOf(PlaySpeed.SPEED_2, PlaySpeed.SPEED_1_8,
    PlaySpeed.SPEED_1_5, PlaySpeed.SPEED_1_2, PlaySpeed.SPEED_1, PlaySpeed.SPEED_0_8)

val speedList: List<PlaySpeed>
    get() = speeds
