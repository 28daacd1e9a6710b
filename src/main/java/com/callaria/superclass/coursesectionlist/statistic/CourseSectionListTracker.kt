package com.callaria.superclass.coursesectionlist.statistic

import com.callaria.superclass.base.statistical.Tracker

// 无报告文案
const val ITEM_TYPE_NO_REPORT = 1

// 数据专属
const val ITEM_TYPE_STUDY_DATA = 2

/**
 * 点击学情数据专属卡片
 * @param clazzNumber 课程编号
 * @param subjectId 学科 id
 * @param itemType 类型 1-无报告文案  2-数据专属
 */
fun trackCourseSectionBannerClick(clazzNumber: String, subjectId: Int, itemType: Int) {
    // itemType is sent unchecked, so a value other than ITEM_TYPE_NO_REPORT or
    // ITEM_TYPE_STUDY_DATA reaches the event as is.
    Tracker.d("课节列表数据外化组件点击")
        .withString("clazz_number", clazzNumber)
        .withInt("subject_id", subjectId)
        .withInt("item_type", itemType)
        .track(KEY_STUDY_DATA_CLICK)
}

/**
 * 学情数据专属卡片曝光
 * @param clazzNumber 课程编号
 * @param subjectId 学科 id
 * @param itemType 类型 1-无报告文案  2-数据专属
 */
fun trackCourseSectionBannerShow(clazzNumber: String, subjectId: Int, itemType: Int) {
    // Same three fields as the click event, recorded under KEY_STUDY_DATA_SHOW.
    Tracker.d("课节列表数据外化组件曝光")
        .withString("clazz_number", clazzNumber)
        .withInt("subject_id", subjectId)
        .withInt("item_type", itemType)
        .track(KEY_STUDY_DATA_SHOW)
}
