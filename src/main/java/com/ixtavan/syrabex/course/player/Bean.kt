/*
 * Immutable holder for the three values that onBandwidthEstimate receives.
 */
package com.ixtavan.syrabex.course.player

class Bean(
    val totalLoadTimeMs: Int,
    val totalBytesLoaded: Long,
    val bitrateEstimate: Long,
)
