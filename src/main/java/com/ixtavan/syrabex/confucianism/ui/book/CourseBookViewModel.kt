/*
 * Fetches a course's booking details and live-class info in parallel, merges them, and reports the
 * result through the base view model's load status. mCourseInfoDto must be set before any load,
 * book or cancel call. Booking and cancelling send a reservation request, then reload, so the
 * screen shows the new state. A failure in either posts an error status.
 */
package com.ixtavan.syrabex.confucianism.ui.book

import androidx.lifecycle.viewModelScope

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request.CourseRequestRepo
import com.ixtavan.syrabex.course.data.CourseBookDto
import com.ixtavan.syrabex.course.data.CourseLiveInfoDto
import com.ixtavan.user.UserConstants

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class CourseBookViewModel : BaseViewModel<CourseBookDto>() {

    lateinit var mCourseInfoDto: CourseInfoDto
    /**
     * These cached results persist between loads. Each is overwritten only when its request
     * returns.
     */
    private var mCourseBookDto: CourseBookDto? = null
    private var mCourseBookLiveDto: CourseLiveInfoDto? = null


    override suspend fun onLoadData(): LoadDataWrapper<CourseBookDto> {
        // The two requests run at the same time, and awaitAll waits for both before the fields are
        // checked.
        awaitAll(
            viewModelScope.async {                  //  课程详情
                mCourseBookDto = requestData(mCourseInfoDto)
            },
            viewModelScope.async {
                mCourseBookLiveDto = requestLiveData(mCourseInfoDto)
            }
        )
        // Success needs both fields set. Otherwise NO_DATA is returned along with the booking
        // value, which may still be null.
        if (mCourseBookDto != null && mCourseBookLiveDto != null) {
            mCourseBookDto!!.courseLiveInfo = mCourseBookLiveDto!!        //  线上
            return LoadDataWrapper(LoadStatus.STATUS_LOAD_SUCCESS, mCourseBookDto)
        }
        return LoadDataWrapper(LoadStatus.STATUS_LOAD_NO_DATA, mCourseBookDto)
    }


    /**
     * Sends the current user's uid with the table id, course id and open time.
     */
    private suspend fun requestData(courseInfoDto: CourseInfoDto): CourseBookDto {
        val uid = UserConstants.userInfo.uid
        return CourseRequestRepo.courseBookInfoRequest(
            uid,
            courseInfoDto.courseTableId,
            courseInfoDto.courseId,
            courseInfoDto.openTime
        )
    }


    // 线上课
    private suspend fun requestLiveData(courseInfoDto: CourseInfoDto): CourseLiveInfoDto {
        val uid = UserConstants.userInfo.uid
        // Unlike requestData, this omits the open time.
        return CourseRequestRepo.courseLiveInfoRequest(
            uid,
            courseInfoDto.courseTableId,
            courseInfoDto.courseId
        )
    }


    /**
     * Every resume triggers a reload.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }


    /**
     * LOADING is posted before launching. The request sends type 1, and cancelBook sends 2.
     * mCourseBookDto must already be loaded because its liveNextTime is sent.
     */
    fun book() {
        postStatus(LoadStatus.STATUS_LOADING, null)
        val handler = CoroutineExceptionHandler { _, _ ->
            postStatus(LoadStatus.STATUS_LOAD_ERROR, null)
        }
        viewModelScope.launch(Dispatchers.IO + handler) {
            val uid = UserConstants.userInfo.uid
            CourseRequestRepo.courseReservationRequest(
                uid,
                mCourseInfoDto.courseTableId,
                mCourseInfoDto.courseId,
                1,
                mCourseBookDto!!.liveNextTime
            )
            loadData()
        }
    }


    fun cancelBook() {
        postStatus(LoadStatus.STATUS_LOADING, null)
        val handler = CoroutineExceptionHandler { _, _ ->
            postStatus(LoadStatus.STATUS_LOAD_ERROR, null)
        }
        // This runs in a new scope rather than viewModelScope, so clearing the view model does not
        // cancel it.
        CoroutineScope(Dispatchers.IO + handler).launch {
            val uid = UserConstants.userInfo.uid
            CourseRequestRepo.courseReservationRequest(
                uid,
                mCourseInfoDto.courseTableId,
                mCourseInfoDto.courseId,
                2,
                mCourseBookDto!!.liveNextTime
            )
            loadData()
        }
    }


}
