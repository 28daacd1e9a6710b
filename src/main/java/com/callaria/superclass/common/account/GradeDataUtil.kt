/*
 * Turns grade ids into display names using a shared in-memory grade cache. The cache is filled
 * either from the subjects data, by flattening each category's sub-subjects, or from the stage tab
 * options, by flattening each tab's options. getGradeString fills it lazily from GlobalData when
 * it is empty, picking the source by whether the K12 home page is active. Ids not found in the
 * cache fall back to a fixed table built on first use. Grade ids also map to coarse section ids.
 */
package com.callaria.superclass.common.account

import android.util.SparseArray

import com.valdenix.subject.bean.SubjectsBean
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.common.course.GlobalData
import com.callaria.superclass.ui.view.tab.data.StageTabOption

/**
 * Shared cache of grades, filled from the subjects data or the stage tab options.
 */
private val gradeList: MutableList<GradeListData.GradeData> by lazy {
    ArrayList()
}

/**
 * Fallback id-to-name table. It stays empty until getGradeString first misses the cache, and is
 * then filled once.
 */
private val sparseArray = SparseArray<String>()
fun filterDataToGradeListData(data: SubjectsBean?): GradeListData {
    val gradeListData = GradeListData()
    if (data != null && data.subjects != null && data.subjects.isNotEmpty()) {
        // Clearing only when data is present keeps the previous cache for null or empty input. In
        // that case the returned object has no list set.
        gradeList.clear()
        for (category in data.subjects) {
            if (category.subSubjects.isEmpty()) {
                continue
            }

            gradeList.addAll(category.subSubjects.map {
                GradeListData.GradeData().apply {
                    grade = it.gradeId
                    title = it.name
                }
            })
        }
        gradeListData.gradeList = gradeList
    }
    return gradeListData
}

fun getGradeString(key: Int): String {
    if (gradeList.isEmpty()) {
        GlobalData.getInstance().run {
            // The fill can leave the cache empty when the chosen source is null or empty. Lookup
            // then goes straight to the fallback table.
            if (IAppContext.get().isK12HomePage()) {
                subjectOptionToGradeListData(stageTabOptionList)
            } else {
                filterDataToGradeListData(subjectsBeanData)
            }
        }
    }
    if (gradeList.size != 0) {
        for (data in gradeList) {
            // The first match wins. With duplicate grade ids, the entry added first, from the
            // earliest category or tab, is returned.
            if (data.grade == key) {
                return data.title
            }
        }
    }
    // Fallback names when no grade data is available
    if (sparseArray.size() <= 0) {
        // 小学
        sparseArray.put(1, "一年级")
        sparseArray.put(2, "二年级")
        sparseArray.put(3, "三年级")
        sparseArray.put(4, "四年级")
        sparseArray.put(5, "五年级")
        sparseArray.put(6, "六年级")
        // 初中
        sparseArray.put(7, "初一")
        sparseArray.put(8, "初二")
        sparseArray.put(9, "初三")
        // 高中
        sparseArray.put(10, "高一")
        sparseArray.put(11, "高二")
        sparseArray.put(12, "高三")
        sparseArray.put(14, "高四")
        sparseArray.put(17, "小班")
        sparseArray.put(18, "中班")
        sparseArray.put(19, "大班")
        sparseArray.put(20, "高中预科")
        sparseArray.put(21, "新高三")
        // 大学
        sparseArray.put(71, "大一")
        sparseArray.put(72, "大二")
        sparseArray.put(73, "大三")
        sparseArray.put(74, "大四")
        sparseArray.put(75, "研究生")
        sparseArray.put(76, "")

        // 其它
        sparseArray.put(77, "自由派")
        sparseArray.put(78, "在职工作")
        sparseArray.put(79, "学前")
    }
    // Ids absent from the table, such as 13 or 15, return the empty default.
    return sparseArray.get(key, "")
}

fun getSectionIdByGrade(gradeId: Int): Int {
    // Example: grade 8 falls in 7..9 and gives 110, while 0, 14 or 71 match no range and keep 100.
    var sectionId = 100 // 代表其他 100
    when (gradeId) {
        in 1..6 -> sectionId = 100
        in 7..9 -> sectionId = 110
        in 10..12 -> sectionId = 120
    }
    return sectionId
}

private fun subjectOptionToGradeListData(list: List<StageTabOption>?) {
    // Null or empty input returns early and leaves the existing cache untouched.
    if (list.isNullOrEmpty()) return
    gradeList.clear()
    list.forEach {
        it.tabOptionList.forEach { option ->
            gradeList.add(
                GradeListData.GradeData().apply {
                    grade = option.optionId.toInt()
                    title = option.display
                }
            )
        }
    }
}
