@file:JvmName("SchoolSearchDataKt")

package com.valdenix.course.data

import com.callaria.superclass.common.account.getGradeString

/**
 * 年级下拉列表 生成
 */
public fun generateGradeList(list: List<Int>): List<SchoolSelectCascadeItemUiState> {
    // The id is the grade number as text; grades carry no letter index.
    return list.map {
        SchoolSelectCascadeItemUiState(
            name = getGradeString(it),
            id = it.toString(),
            needIndex = false
        )
    }
}


// 学校
public fun List<School>.toUiState(): List<SchoolSelectCascadeItemUiState> {
    val list = this.map {
        SchoolSelectCascadeItemUiState(
            index = it.firstLetter,
            name = it.schoolName,
            id = it.schoolId
        )
    }
    markDisplayIndex(list)
    return list
}
