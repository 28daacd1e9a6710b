/*
 * Local per-user, per-year record; only the display flag is mutable.
 */
package com.callaria.superclass.data

data class GradeUpLocalData(
    val userId: String = "",
    val currentYear: Int = 0,
    // 当前年级是否已经弹出过了
    var alreadyDisplayGradeDialog: Boolean = false
)
