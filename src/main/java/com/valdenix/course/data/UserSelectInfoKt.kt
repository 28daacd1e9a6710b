/*
 * Maps SchoolExploreSettingInfo to UserSelectInfo. Province and city stay default, and the
 * district comes from currentProvinceVO. A currentGrade that is not an integer, such as "abc",
 * becomes 1, and that number sets both the grade label and the grade id.
 */
@file:JvmName("UserSelectInfoKt")

package com.valdenix.course.data

import com.callaria.superclass.common.account.getGradeString
import com.callaria.superclass.model.SchoolExploreSettingInfo

fun SchoolExploreSettingInfo.convertToUserSchoolInfo(): UserSelectInfo {
    val currentProvince = Province()
    val currentCity = City()
    val currentDistrict = District(currentProvinceVO.districtId, currentProvinceVO.districtName)
    val currentSchool = School(
        currentSchoolId,
        this.currentSchool
    )
    val targetSchool = targetSchool.map {
        School(it.schoolId, it.schoolName)
    }
    val grade = (this.currentGrade.toIntOrNull() ?: 1)
    return UserSelectInfo(
        currentProvince,
        currentCity,
        currentDistrict,
        currentSchool,
        targetSchool,
        getGradeString(this.currentGrade.toIntOrNull() ?: 1),
        grade
    )
}
