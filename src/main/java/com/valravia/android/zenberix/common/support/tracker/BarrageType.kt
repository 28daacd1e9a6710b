/*
 * Barrage display modes, each mapped to the string code reported in tracking; NONE carries "-1".
 */
package com.valravia.android.zenberix.common.support.tracker

enum class BarrageType(val type : String) {
    NONE("-1"),
    ALL_BARRAGE("1"),
    TEACHER_BARRAGE("2"),
    CLOSE_BARRAGE("3"),
}
