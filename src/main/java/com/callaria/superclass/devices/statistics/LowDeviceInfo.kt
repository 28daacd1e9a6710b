/*
 * Holds one snapshot of storage and memory sizes in megabytes together with their grades. The
 * defaults describe an empty snapshot that is not effective.
 */
package com.callaria.superclass.devices.statistics

data class LowDeviceInfo(
    val ramTotal: Long = ZERO,
    val ramAvl: Long = ZERO,
    val ramLowPercent: LowPercentStatus = LowPercentStatus.NONE_PERCENT,
    val romTotal: Long = ZERO,
    val romAvl: Long = ZERO,
    val romLowPercent: LowPercentStatus = LowPercentStatus.NONE_PERCENT,
    val sdTotal: Long = ZERO,
    val sdAvl: Long = ZERO,
    val sdLowPercent: LowPercentStatus = LowPercentStatus.NONE_PERCENT,
    val effectiveInfo: Boolean = false,
    val takeTime: Long = ZERO
) {
    companion object {
        private const val ZERO = 0L
    }

    /**
     * This is true only when all three totals are nonzero. The available values are not checked.
     */
    fun isEffectiveInfo(): Boolean = !(ramTotal == ZERO || romTotal == ZERO || sdTotal == ZERO)
}
