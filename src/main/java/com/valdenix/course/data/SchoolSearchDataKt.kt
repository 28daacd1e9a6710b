@file:JvmName("SchoolSearchDataKt")

package com.valdenix.course.data

import com.callaria.superclass.common.account.getGradeString

/**
 * 年级下拉列表 生成
 */
public fun generateGradeList(list: List<Int>): List<SchoolSelectCascadeItemUiState> {
    // The id is the grade number as text, and isSchool is false.
    return list.map {
        SchoolSelectCascadeItemUiState(
            displayText = getGradeString(it),
            id = it.toString(),
            isSchool = false
        )
    }
}


// 学校
public fun List<School>.toUiState(): List<SchoolSelectCascadeItemUiState> {
    val list = this.map {
        SchoolSelectCascadeItemUiState(
            displayInitial = it.firstLetter,
            displayText = it.schoolName,
            id = it.schoolId
        )
    }
    // The result of markDisplayIndex is not kept; the mapped list is returned.
    list.markDisplayIndex()
    return list
}
