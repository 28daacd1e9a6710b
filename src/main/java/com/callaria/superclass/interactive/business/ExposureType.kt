/*
 * Two exposure kinds, opening and appearing, with integer codes 0 and 1.
 */
package com.callaria.superclass.interactive.business

enum class ExposureType(val type: Int) {
    EXPOSURE_OPEN(0), EXPOSURE_APPEAR(1)
}
