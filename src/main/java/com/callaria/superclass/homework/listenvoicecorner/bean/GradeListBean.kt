/*
 * Carries the getGradeList result; the IGrade methods use it to show the grade button only for a
 * non-empty list and to name the current grade.
 */
package com.callaria.superclass.homework.listenvoicecorner.bean

import java.util.ArrayList

/**
 * 年级列表bean
 */
data class GradeListBean(val gradeList: ArrayList<GradeData>?,
                         val currentGradeId: String?) : IGrade {
    /**
     * 是否显示年级列表按钮
     */
    override fun isShowGrade(): Boolean {
        return !gradeList.isNullOrEmpty()
    }

    /**
     * 获取默认展示的年级文字
     */
    override fun getDefaultShowGradeName(): String? {
        gradeList ?: return ""
        gradeList.forEach {
            // The first entry whose non-null id equals currentGradeId wins; a null currentGradeId
            // or no match yields an empty string.
            if (it?.gradeId != null && it.gradeId == currentGradeId) {
                return it.gradeName ?: ""
            }
        }
        return ""
    }
}
