/*
 * Shared constants for the grade picker: two item type codes and a lookup table from grade codes
 * to display labels.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade

object ChildInfoGradeConstants {

    const val CHILD_INFO_GRADE_TYPE_GRADE = 1

    const val CHILD_INFO_GRADE_TYPE_HEADER = 2

    /**
     * Built on first access. Codes -1 and 0 map to an empty label, and codes outside -1..11 return
     * null.
     */
    val gradeMap: Map<Int, String> by lazy {
        val map: HashMap<Int, String> = hashMapOf()
        map[-1] = ""
        map[0] = ""
        map[1] = "小班"
        map[2] = "中班"
        map[3] = "大班"
        map[4] = "一年级"
        map[5] = "二年级"
        map[6] = "三年级"
        map[7] = "四年级"
        map[8] = "五年级"
        map[9] = "六年级"
        map[10] = "未上幼儿园"
        map[11] = "幼小衔接"
        map
    }
}
