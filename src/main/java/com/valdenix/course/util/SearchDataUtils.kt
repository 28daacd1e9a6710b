/*
 * Turns search API responses into data the search screens show, and sends tracking events and
 * opens detail pages for course cards in search results. The top-level variables and the private
 * sourceMap are shared state. updateSourceBySearchDao stores the source strings for one page type,
 * showEventByPosition sets currentPageState when a tab is shown, and the three source getters read
 * the entry for the current state. So a type's sources must be stored before its cards report;
 * until then the getters return fixed fallback strings. The SearchDao lookup helpers each scan
 * moduleList for the first module whose code matches CLAZZ_OPEN or CLAZZ_SYSTEM.
 */
package com.valdenix.course.util

import android.content.Context
import com.valdenix.course.api.model.HotConfig
import com.valdenix.course.api.model.HotConfigData
import com.valdenix.course.api.model.HotConfigDataState
import com.valdenix.course.api.model.HotConfigItemData
import com.valdenix.course.api.model.SearchDao
import com.valdenix.course.api.model.SearchSource
import com.valdenix.course.api.model.SearchTab
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.statistic.allTabShow
import com.valdenix.course.statistic.resultPageCourseClick
import com.valdenix.course.statistic.resultPageCourseShow
import com.valdenix.course.statistic.searchCustomCardClick
import com.valdenix.course.ui.adapter.PublicClazzCardListener
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.IAppContext

/**
 * Every show and click tracker below reads this word; it is not assigned in this file, so it stays
 * null until a caller sets it.
 */
var currentSearchWord: String? = null

/**
 * Set by showEventByPosition; its type is the key into sourceMap, so switching tabs changes what
 * every source getter returns.
 */
var currentPageState: SearchPageEnum = SearchPageEnum.NORMAL
var isIntervalClick = false

/**
 * Keyed by SearchPageEnum type; updateSourceBySearchDao replaces each entry as a whole.
 */
private val sourceMap = mutableMapOf<Int, SearchSource>()

/**
 * Detail source for system-course cards; the fixed string is used when the current page type has
 * no entry or the entry's detailSystem is null.
 */
private fun getSystemSource(): String {
    return sourceMap[currentPageState.type]?.detailSystem
        ?: "tj166687314034045952z"
}

/**
 * Each module becomes one state entry, and moduleCode decides the item shape: "popular_open_clazz"
 * gives course items carrying a nested Course, and any other code gives teacher items. fromApi is
 * passed through unchanged.
 */
fun HotConfigData.convertToStateList(fromApi: Boolean): List<HotConfigDataState> {
    return mutableListOf<HotConfigDataState>().also { stateList ->
        if (this.moduleInfos.isNotEmpty()) {
            this.moduleInfos.forEach {
                it.moduleData.map { data ->
                    if (it.moduleCode == "popular_open_clazz") {
                        HotConfigItemData(
                            title = data.clazzTitle,
                            des = data.clazzSubTitle,
                            source = it.moduleSource,
                            course = with(data) {
                                    Course(
                                        courseTitle = clazzTitle,
                                        courseId = courseNumber,
                                        clazzId = clazzNumber,
                                        hasSubList = hasSubList,
                                        jumpUrl = url,
                                        courseType = courseType,
                                        courseFrom = courseFrom,
                                        adData = adData
                                    )
                            }
                        )
                    } else {
                        HotConfigItemData(
                            title = data.teacherName,
                            des = data.teacherIntro,
                            icon = data.teacherAvatar,
                            jumpUrl = data.jumpUrl,
                            source = it.moduleSource,
                            teacherNumber = data.teacherNumber
                        )
                    }
                }.also { list ->
                    val element =
                        if (it.moduleCode == "popular_open_clazz") HotConfig.HotPublicCourse else HotConfig.HotTeacher
                    // Only the first five items of a module are kept, so 8 teachers become 5; an
                    // empty module leaves the state's list at whatever HotConfigDataState sets by
                    // default.
                    val newList = list.take(5).toMutableList()
                    stateList.add(
                        HotConfigDataState(
                            it.moduleName,
                            it.moduleSource,
                            element,
                            fromApi,
                            it.icon
                        ).apply {
                            if (newList.isNotEmpty()) {
                                this.list = newList
                            }
                        }
                    )
                }
            }
        }
        // Pad shorter module lists with "more" placeholder items so all lists have the same length
        if (stateList.size > 1) {
            // Padding runs only with two or more modules: it finds the longest list and then
            // appends emptyData items to the others. For example, sizes 5 and 3 give the second
            // list 2 placeholders, so both end at 5.
            var stateListMax = stateList[0].list.size
            stateList.forEach {
                if (it.list.size > stateListMax) {
                    stateListMax = it.list.size
                }
            }
            stateList.forEach {
                if (it.list.size < stateListMax) {
                    try {
                        val stateListSub = stateListMax - it.list.size
                        for (i in 0 until stateListSub) {
                            it.list.add(HotConfigItemData(emptyData = true))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }.toList()
}

/**
 * Returns the courseList of the first module matching the chosen enum; it returns null when
 * searchDao or moduleList is null, when the list is empty, or when no module matches.
 */
fun getCourseListBySearchDao(searchDao: SearchDao?, isPublicCourse: Boolean): List<Course>? {
    if (!searchDao?.moduleList.isNullOrEmpty()) {
        val svm =
            if (isPublicCourse) SearchViewEnum.CLAZZ_OPEN else SearchViewEnum.CLAZZ_SYSTEM
        searchDao?.moduleList?.forEach {
            if (svm == it.moduleCode) {
                return it.moduleData.courseList
            }
        }
    }
    return null
}

fun onSystemCardShow(
    course: Course,
    position: Int,
    type: String,
    moduleCode: String,
    isFirstScreen: Boolean,
    searchType: Int
) {
    // System cards report with the system detail source, while onPublicCardShow uses the public
    // one; both send the current search word.
    resultPageCourseShow(
        IAppContext.application, course.clazzId,
        currentSearchWord, course.courseType,
        getSystemSource(),
        position, type, moduleCode, isFirstScreen, searchType
    )
}

fun onPublicCardShow(
    course: Course,
    position: Int,
    moduleType: String,
    moduleCode: String,
    isFirstScreen: Boolean,
    searchType: Int
) {
    resultPageCourseShow(
        IAppContext.application, course.clazzId,
        currentSearchWord, course.courseType,
        getPublicSource(),
        position, moduleType, moduleCode, isFirstScreen, searchType
    )
}

/**
 * Tracking is sent before navigation; both getSystemSource calls read the same current page state.
 */
fun systemCardOnClick(
    context: Context,
    course: Course,
    position: Int,
    type: String,
    moduleCode: String,
    isFirstScreen: Boolean
) {
    resultPageCourseClick(
        context, course.clazzId,
        currentSearchWord, course.courseType, getSystemSource(),
        position, type, moduleCode, isFirstScreen
    )
    courseCardToDetailPage(
        course, getSystemSource(),
        "6079311461115904", context, 5
    )
}

/**
 * Captures type and moduleCode so adapter callbacks only supply per-card data; the id from
 * onCardShow is forwarded as the searchType.
 */
fun getPublicListener(type: String, moduleCode: String): PublicClazzCardListener {
    return object : PublicClazzCardListener {
        override fun onCardShow(
            course: Course,
            position: Int,
            isFirstScreen: Boolean,
            id: Int
        ) {
            onPublicCardShow(
                course,
                position,
                type,
                moduleCode,
                isFirstScreen,
                id
            )
        }

        override fun onCardClick(course: Course, position: Int, isFirstScreen: Boolean) {
            publicCourseToDetailPage(course, position, type, moduleCode, isFirstScreen)
        }

        override fun onButtonClick(
            course: Course,
            position: Int,
            buttonName: String,
            isFirstScreen: Boolean
        ) {
            // Button clicks use the enroll source for the action, then send a custom-card click
            // tagged with the CLAZZ_OPEN code.
            publicCardBtnClick(
                IAppContext.application,
                course,
                getEnrollSource(),
                "search",
                "6079311461115904",
                4
            )
            searchCustomCardClick(
                course.clazzId,
                position,
                SearchViewEnum.CLAZZ_OPEN.code,
                true,
                buttonName,
                isFirstScreen = isFirstScreen
            )
        }
    }
}

/**
 * This is the reverse of systemCardOnClick: it navigates first and tracks afterwards, and it
 * always uses the application context rather than a caller's context.
 */
fun publicCourseToDetailPage(
    course: Course,
    position: Int,
    type: String,
    moduleCode: String,
    isFirstScreen: Boolean
) {
    courseCardToDetailPage(
        course,
        getPublicSource(),
        "6079311461115904",
        IAppContext.application,
        4
    )
    resultPageCourseClick(
        IAppContext.application,
        course.clazzId,
        currentSearchWord,
        course.courseType,
        getPublicSource(),
        position,
        type,
        moduleCode,
        isFirstScreen
    )
}

/**
 * Same lookup as getCourseListBySearchDao; false when nothing matches.
 */
fun hasMoreBySearchDao(searchDao: SearchDao?, isPublicCourse: Boolean): Boolean {
    if (!searchDao?.moduleList.isNullOrEmpty()) {
        val svm =
            if (isPublicCourse) SearchViewEnum.CLAZZ_OPEN else SearchViewEnum.CLAZZ_SYSTEM
        searchDao?.moduleList?.forEach {
            if (svm == it.moduleCode) {
                return it.moduleData.hasMore
            }
        }
    }
    return false
}

/**
 * Same lookup again, returning the module's record, or null when nothing matches.
 */
fun getRecordBySearchDao(searchDao: SearchDao?, isPublicCourse: Boolean) : String? {
    if (!searchDao?.moduleList.isNullOrEmpty()) {
        val svm =
            if (isPublicCourse) SearchViewEnum.CLAZZ_OPEN else SearchViewEnum.CLAZZ_SYSTEM
        searchDao?.moduleList?.forEach {
            if (svm == it.moduleCode) {
                return it.moduleData.record
            }
        }
    }
    return null
}

/**
 * Index of the first tab whose moduleCode matches; a null list or an unknown code gives 0, so the
 * first tab is selected.
 */
fun getTabPositionByJumpType(moduleCode: String, tabList: List<SearchTab>?) : Int {
    tabList?.forEachIndexed { i, searchTab ->
        if (searchTab.moduleCode == moduleCode) {
            return i
        }
    }
    return 0
}

fun getPublicSource() : String {
    return sourceMap[currentPageState.type]?.detailPublic
        ?: "tj166687313970073600z"
}

fun getEnrollSource() : String {
    return sourceMap[currentPageState.type]?.signup
        ?: "tj166687314098013184z"
}

/**
 * Builds a fresh SearchSource for the type from the CLAZZ_OPEN and CLAZZ_SYSTEM modules. A field
 * is overwritten only when detail is non-empty or signup is non-blank; otherwise the SearchSource
 * default stays. When several modules share a code, the later one wins.
 */
fun updateSourceBySearchDao(type: Int, searchDao: SearchDao?) {
    if (!searchDao?.moduleList.isNullOrEmpty()) {
        searchDao?.moduleList?.also { list ->
            val tempSearchSource = SearchSource()
            list.forEach {
                when (it.moduleCode) {
                    SearchViewEnum.CLAZZ_OPEN -> {
                        if (it.source.detail.isNotEmpty()) {
                            tempSearchSource.detailPublic = it.source.detail
                        }
                        if (it.source.signup.isNotBlank()) {
                            tempSearchSource.signup = it.source.signup
                        }
                    }
                    SearchViewEnum.CLAZZ_SYSTEM -> {
                        if (it.source.detail.isNotEmpty()) {
                            tempSearchSource.detailSystem = it.source.detail
                        }
                    }
                    else -> {}
                }
            }
            // Replaces any earlier entry for this type; a null or empty moduleList stores nothing,
            // so the old entry is kept.
            sourceMap[type] = tempSearchSource
        }
    }
}

/**
 * Only the tab at position is used; an empty list or an out-of-range position changes nothing.
 * currentPageState becomes the SearchPageEnum whose code equals the tab's moduleCode and is left
 * unchanged if none matches. Every branch then sends allTabShow once and returns.
 */
fun showEventByPosition(context: Context, position: Int, searchDao: SearchDao?) {
    if (!searchDao?.tabList.isNullOrEmpty()) {
        searchDao?.tabList?.also {
            it.forEachIndexed { index, searchTab ->
                if (index == position) {
                    SearchPageEnum.values().forEach { spe ->
                        if (spe.code == searchTab.moduleCode) {
                            currentPageState = spe
                        }
                    }
                    when (searchTab.moduleCode) {
                        SearchPageEnum.NORMAL.code -> {
                            allTabShow(context)
                            return
                        }
                        SearchPageEnum.CLAZZ_SYSTEM.code -> {
                            allTabShow(context)
                            return
                        }
                        else -> {
                            allTabShow(context)
                            return
                        }
                    }
                }
            }
        }
    }
}
