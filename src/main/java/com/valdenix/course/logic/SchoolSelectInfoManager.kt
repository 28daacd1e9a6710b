/*
 * Holds school-selection state in a process-wide singleton. The chosen location and current school
 * live in a UserSelectInfo that each update replaces with a copy. Separate caches hold the school
 * and grade being picked and up to four target schools. All writes go through the methods because
 * the setters are private, and the getters at the end read straight from userSelectInfo.
 */
package com.valdenix.course.logic

import com.valdenix.course.data.City
import com.valdenix.course.data.District
import com.valdenix.course.data.DistrictListData
import com.valdenix.course.data.Province
import com.valdenix.course.data.School
import com.valdenix.course.data.UserSelectInfo

object SchoolSelectInfoManager {
    var userSelectInfo = UserSelectInfo()
        private set

    private var districtListData = DistrictListData()

    var curSchoolSelectedCache: School = School()
        private set
    /**
     * -1 means no grade is selected; clearCurGradeSelectedCache restores it.
     */
    var curGradeSelectedCache: Int = -1    //当前的年级
        private set
    var targetSchoolSelectedCache: MutableList<School> = mutableListOf()
        private set


    fun updateUserSelectInfo(userSelectInfo: UserSelectInfo) {
        this.userSelectInfo = userSelectInfo
    }


    /**
     * copy builds a new object instead of mutating, so callers still holding an earlier
     * userSelectInfo keep the old location.
     */
    fun updateProvince(province: Province) {
        userSelectInfo = userSelectInfo.copy(
            province = province
        )
    }

    fun updateCity(city: City) {
        userSelectInfo = userSelectInfo.copy(
            city = city
        )
    }

    fun updateDistrict(district: District) {
        userSelectInfo = userSelectInfo.copy(
            district = district
        )
    }

    /**
     * Each step reassigns userSelectInfo with its own copy, so three copies are made in sequence.
     */
    fun updateLocate(
        province: Province,
        city: City,
        district: District
    ){
        updateProvince(province)
        updateCity(city)
        updateDistrict(district)
    }


    fun updateCurSchoolSelectedCache(school: School) {
        curSchoolSelectedCache = school
    }

    fun clearCurSchoolSelectedCache() {
        curSchoolSelectedCache = School()
    }

    fun updateCurGradeSelectedCache(gradeId: Int) {
        curGradeSelectedCache = gradeId
    }

    fun clearCurGradeSelectedCache() {
        curGradeSelectedCache = -1
    }

    fun addTargetSchoolSelectedCache(school: School) {
        // At most four target schools are kept. A fifth is dropped silently, and duplicates are
        // not checked.
        if (targetSchoolSelectedCache.size < 4) {
            targetSchoolSelectedCache.add(school)
        }
    }

    /**
     * Matching is by schoolId, and every entry with that id is removed.
     */
    fun removeTargetSchoolFromCache(school: School) {
        val iterator = targetSchoolSelectedCache.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().schoolId == school.schoolId) {
                iterator.remove()
            }
        }
    }

    fun updateTargetSchoolSelectedCache(list: List<School>) {
        // toMutableList makes a new list, so later changes to the caller's list do not reach the
        // cache.
        targetSchoolSelectedCache = list.toMutableList()
    }


    /**
     * This reads the school saved in userSelectInfo, not curSchoolSelectedCache.
     */
    fun getCurrentSchool() = userSelectInfo.currentSchool

    val provinceInfo get() = userSelectInfo.province

    val cityInfo get() = userSelectInfo.city

    val districtInfo get() = userSelectInfo.district

}
