/*
 * Turns the raw course-list state (status, courses, optional course ad, pager, sort and filter
 * flags) into one of three UI states: NoData, HasAd or HasCourses. toUiState logs the state, then
 * handles the non-success statuses that have nothing to show. Every other case goes to
 * buildUiState, which maps each ClazzItemData to a CourseItemUiState with its teacher entries. The
 * class is immutable, so each call recomputes the result from the fields alone.
 */
package com.valdenix.study2.homepage.courselist

import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.study2.homepage.common.RequestType
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist.model.ClazzItemData
import com.valdenix.study2.homepage.courselist.model.Pager
import com.valdenix.study2.homepage.courselist.model.TeacherInfo
import com.valdenix.study2.homepage.statistic.track

/**
 * UI State for a list of courses
 */
internal data class CoursesViewModelState(
    val uiStatus: UiStatus,
    val requestType: RequestType = RequestType.NORMAL,
    val showLoading: Boolean = true,
    val courses: List<ClazzItemData> = emptyList(),
    val pager: Pager = Pager(),
    val sortType: CourseSortType = CourseSortType.COMPREHENSIVE, //排序
    val isFiltered: Boolean = false,   //筛选状态
    val courseAd: CourseListData? = null
) {

    /**
     * Converts this [CoursesViewModelState] into a more strongly typed [CoursesUiState] for driving
     * the ui.
     */
    fun toUiState(): CoursesUiState {
        // Logs the full data-class string of this state on every conversion.
        track("学习中心首页数据变化：$this")
        return when (uiStatus) {
            UiStatus.UNSIGNED, UiStatus.LOADING, UiStatus.FAILED -> {

                // Only a null courseAd counts as "no ad" here. A non-null ad with an empty
                // courseList falls through to buildUiState, which returns NoData with the original
                // requestType and the unforced showLoading.
                if (courses.isNullOrEmpty() && courseAd == null) {
                    //拉取到的列表中课程和课程广告都没有，则展示无数据状态

                    CoursesUiState.NoData(
                        uiStatus = uiStatus,
                        requestType = RequestType.NORMAL,
                        pager = pager,
                        showLoading = showLoading || uiStatus == UiStatus.LOADING,
                        sortType = sortType,
                        isFiltered = isFiltered
                    )
                } else {
                    //拉到了课程数据或者广告数据，则展示列表或有广告信息状态
                    buildUiState()
                }

            }
            // A successful load always uses buildUiState, so an empty result still ends up as
            // NoData or HasAd.
            UiStatus.SUCCESS -> {
                //加载成功，按数据构建展示状态
                buildUiState()
            }
        }

    }

    /**
     * 构建页面展示状态
     */
    private fun buildUiState(): CoursesUiState {
        // Courses take priority over the ad. HasAd needs an empty course list and a non-empty ad
        // courseList. A non-empty courseList implies courseAd is non-null, so the !! below cannot
        // throw.
        return if (courses.isNullOrEmpty() && courseAd?.courseList.isNullOrEmpty().not()) {

            //有广告且列表没数据，则展示有广告状态
            CoursesUiState.HasAd(
                adInfo = courseAd!!,//广告数据
                uiStatus = uiStatus,
                requestType = requestType,
                pager = pager,
                sortType = sortType,
                isFiltered = isFiltered
            )
        } else if(courses.isNullOrEmpty()) {

            //没广告也没数据
            CoursesUiState.NoData(
                uiStatus = uiStatus,
                requestType = requestType,
                pager = pager,
                showLoading = showLoading,
                sortType = sortType,
                isFiltered = isFiltered
            )
        }else{
            //有数据
            CoursesUiState.HasCourses(
                courses = courses.mapIndexed { index, it -> buildCourseItem(it,index)},
                uiStatus = uiStatus,
                requestType = requestType,
                pager = pager,
                sortType = sortType,
                isFiltered = isFiltered
            )
        }
    }

    /**
     * 构建单个课程的UI状态
     */
    private fun buildCourseItem(it: ClazzItemData, index: Int): CourseItemUiState {

        // The lecturer list feeds both the main lecturer (its first entry) and the capped lecturer
        // row.
        val teacher = it.clazzInfo.teachers
        // The main lecturer falls back to a default TeacherInfo when there are no lecturers. The
        // index is the course's position in the list.
        return CourseItemUiState(
            clazzNumber = it.clazzInfo.clazzNumber,
            subClazzNumber = it.clazzInfo.subClazzNumber,
            clazzName = it.clazzInfo.clazzName,
            courseSubject =it.clazzInfo.subject,
            courseSubjectId = it.clazzInfo.subjectId.toString(),
            studyStatus = it.clazzInfo.studyStatus,
            courseTimeIntro = it.clazzInfo.introduction,
            lessonCountDesc = it.clazzInfo.lessonCountDesc,
            mainLecturer = buildTeacher(teacher.lecturers.getOrElse(0){TeacherInfo()}),//主讲
            secondLecturer = buildTeacher(teacher.counselor),        //辅导
            lectures = buildTeacherList(teacher.lecturers, teacher.showLecturersSize),        //授课
            courseTasks = it.courseTasks,
            isExpired =it.clazzInfo.expiredFlag,
            clazzCardType =it.clazzInfo.clazzCardType,
            clazzPattern =it.clazzInfo.clazzPattern,
            index = index
        )
    }

    /**
     * 构建老师列表
     */
    private fun buildTeacherList(
        list: List<TeacherInfo>,
        maxShowCount: Int
    ):List<CourseTeacherUiState>{

        // maxShowCount 0 means no cap. A cap at or above list.size is never reached, so every
        // teacher is added unmasked.
        val result = mutableListOf<CourseTeacherUiState>()


        for (index in list.indices){
            val item = list[index]

            var isOverFlow = false
            var overCount = 0
            // Example: 5 teachers with a cap of 3. Indices 0 to 2 are plain. Index 3 gets showMask
            // true and "+2", covering itself and the fifth teacher, then the loop stops after 4
            // entries.
            if (index == maxShowCount && maxShowCount!=0){

                // With 4 teachers and a cap of 3, the extra slot would hide nobody. Index 3 is
                // therefore shown plainly and all four teachers appear.
                if (maxShowCount+1 != list.size){//如果插入+xx和展示所有的老师数量一致就不用插+xx了
                    overCount = list.size - maxShowCount
                    isOverFlow = true
                }
            }

            result.add(
                CourseTeacherUiState(
                teacherAvatar = item.avatarUrl,
                teacherName = item.name,
                teacherRole = item.teacherRole,
                showMask = isOverFlow,
                teacherMoreCount = if (overCount>0){
                    "+$overCount"
                }else{
                    ""
                }
            ))

            //如果被分页了，则最多只查看到分页的index
            if (maxShowCount!=0 && index == maxShowCount ){
                // Stopping here means teachers after the masked slot are never added.
                break
            }
        }

        return result
    }

    /**
     * 构建单个老师的UI数据
     */
    private fun buildTeacher(teacher:TeacherInfo):CourseTeacherUiState{
        // Only the avatar, name and role are set. The mask and more-count fields keep their
        // defaults.
        return CourseTeacherUiState(
            teacherAvatar = teacher.avatarUrl,
            teacherName = teacher.name,
            teacherRole = teacher.teacherRole,
        )
    }
}
