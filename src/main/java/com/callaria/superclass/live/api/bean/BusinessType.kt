/*
 * Maps business kinds to integer codes, with -1 meaning unknown.
 */
package com.callaria.superclass.live.api.bean

enum class BusinessType(val type: Int) {
    UN_KNOW(-1),
    STAY_DIALOG(1)
}
