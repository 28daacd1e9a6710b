/*
 * Describes a banner slot; the defaults stand for an unknown slot, and the position extension
 * returns the release id.
 */
package com.callaria.superclass.common.banner.bean

data class BannerPosition(
    val name: String = "INVALIDE",
    val des: String = "INVALIDE",
    val releasePosition: Int = Int.MIN_VALUE,
    val testPosition: Int = Int.MIN_VALUE,
)

val BannerPosition.position get() = releasePosition
