/*
 * Turns backend responses into lists that the site-search screens show.
 * convertToStateListForSiteSearch maps each popular module to course or teacher items depending on
 * its module code. It keeps only modules that have enough items and pads the kept modules to the
 * same length. The lookup helpers scan a SiteSearchDao's moduleList for the first module whose
 * code matches a SiteSearchViewEnum and return one field of its data, or null or false when there
 * is no match.
 */
package com.valdenix.course.aisearch.sitesearch.utils

import com.valdenix.course.aisearch.api.model.HotCourseItemModel
import com.valdenix.course.aisearch.api.model.HotTeacherItemModel
import com.valdenix.course.aisearch.api.model.SiteSearchDao
import com.valdenix.course.aisearch.api.model.SiteSearchViewEnum
import com.valdenix.course.api.model.HotConfig
import com.valdenix.course.api.model.HotConfigData
import com.valdenix.course.api.model.HotConfigDataState
import com.valdenix.course.api.model.HotConfigItemData
import com.valdenix.course.api.model.PopularData
import com.valdenix.course.api.model.PopularModule
import com.valdenix.coursedata.api.model.Course

/**
 * fromApi is copied into each state unchanged. When moduleInfos is empty, the result is an empty
 * list.
 */
fun HotConfigData.convertToStateListForSiteSearch(fromApi: Boolean): List<HotConfigDataState> {
    val list = arrayListOf<HotConfigDataState>()
    if (moduleInfos.isNotEmpty()) {
        for (module: PopularModule in moduleInfos) {
            val items = module.moduleData.map { data: PopularData ->
                if (module.moduleCode == "popular_open_clazz") {
                    HotConfigItemData(
                        data.clazzTitle,
                        data.clazzSubTitle,
                        source = module.moduleSource,
                        course = Course(
                            data.courseNumber,
                            data.clazzNumber,
                            data.courseType,
                            courseTitle = data.clazzTitle,
                            hasSubList = data.hasSubList,
                            url = data.url,
                            courseFrom = data.courseFrom,
                            adData = data.adData
                        )
                    )
                } else {
                    HotConfigItemData(
                        data.teacherName,
                        data.teacherIntro,
                        data.teacherAvatar,
                        data.jumpUrl,
                        source = module.moduleSource,
                        teacherNumber = data.teacherNumber
                    )
                }
            }
            val config = if (module.moduleCode == "popular_open_clazz") HotConfig.HotPublicCourse else HotConfig.HotTeacher
            // At most five items are kept, so together with the check below every kept module
            // holds four or five items.
            val shownItems = items.take(5).toMutableList()
            // A module is shown only when it has at least four items
            if (shownItems.size >= 4) {
                val state = HotConfigDataState(module.moduleName, module.moduleSource, config, fromApi, module.icon)
                if (shownItems.isNotEmpty()) {
                    state.list = shownItems
                }
                list.add(state)
            }
        }
    }
    // Pad shorter modules with placeholder items so that all modules have the same length
    if (list.size > 1) {
        // This finds the longest list. For example, with modules of 5 and 4 items, maxSize is 5
        // and the second module gets one emptyData placeholder. Given the range above, each module
        // gets at most one placeholder.
        var maxSize = list[0].list.size
        for (state in list) {
            if (state.list.size > maxSize) {
                maxSize = state.list.size
            }
        }
        for (state in list) {
            if (state.list.size < maxSize) {
                // If adding a placeholder throws, the stack trace is printed and the other modules
                // are still padded.
                try {
                    repeat(maxSize - state.list.size) {
                        state.list.add(HotConfigItemData(emptyData = true))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    // The result is a read-only copy of the built list.
    return list.toList()
}

/**
 * Returns the course list of the first module whose code matches CLAZZ_SYSTEM. It returns null
 * when searchDao or its moduleList is null or empty, or when no module matches.
 */
fun getCourseListBySiteSearchDao(searchDao: SiteSearchDao?): List<HotCourseItemModel>? {

    searchDao?.moduleList?.takeIf { it.isNotEmpty() }?.let {
        SiteSearchViewEnum.CLAZZ_SYSTEM.also { enum ->
            it.forEach { module ->
                if (enum == module.moduleCode) {
                    // forEach is inline, so this return leaves the whole function at the first
                    // match and skips any later modules with the same code.
                    return module.moduleData.courseList
                }
            }
        }
    }

    return null
}

/**
 * Works the same way as the course lookup, but matches TEACHER and returns that module's teacher
 * list, or null when nothing matches.
 */
fun getTeacherListBySearchDao(searchDao: SiteSearchDao?): List<HotTeacherItemModel>? {

    searchDao?.moduleList?.takeIf { it.isNotEmpty() }?.let {
        SiteSearchViewEnum.TEACHER.also { enum ->
            it.forEach { module ->
                if (enum == module.moduleCode) {
                    return module.moduleData.teacherList
                }
            }
        }
    }

    return null
}


/**
 * Returns the record of the first module whose code matches codeEnum, or null when there is no
 * data or no match.
 */
fun getRecordByModuleCode(searchDao: SiteSearchDao?, codeEnum: SiteSearchViewEnum): String? {

    searchDao?.moduleList?.takeIf { it.isNotEmpty() }?.let {
        codeEnum.also { enum ->
            it.forEach { module ->
                if (enum == module.moduleCode) {
                    return module.moduleData.record
                }
            }
        }
    }

    return null
}

/**
 * Returns hasMore for the first module that matches codeEnum. It returns false when searchDao is
 * null, the module list is empty, or no module matches.
 */
fun hasMoreBySiteSearchDao(searchDao: SiteSearchDao?, codeEnum: SiteSearchViewEnum): Boolean {

    searchDao?.moduleList?.takeIf { it.isNotEmpty() }?.let {
        codeEnum.also { enum ->
            it.forEach { module ->
                if (enum == module.moduleCode) {
                    return module.moduleData.hasMore
                }
            }
        }
    }

    return false
}
