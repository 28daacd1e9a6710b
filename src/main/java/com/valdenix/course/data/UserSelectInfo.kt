/*
 * Holds the user's chosen region, current and target schools, and grade, all mutable with
 * defaults.
 */
package com.valdenix.course.data

data class UserSelectInfo(
    var province: Province = Province(),
    var city: City = City(),
    var district: District = District(),
    var currentSchool: School = School(),
    var targetSchools: List<School> = emptyList(),
    var currentGrade: String = "",
    var currentGradeId: Int = -1,
)
