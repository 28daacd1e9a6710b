/*
 * Loads the number of correctly answered review questions for one course and wraps it as a success
 * or an error. onLoadData calls requestRightCount, which queries the repository with the course id
 * and course table id, passes the result through ExceptionUtil.catchBusinessException and reads
 * correctAnsNum. A null at any step becomes STATUS_LOAD_ERROR with null data. Every onResume
 * starts a fresh load.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.review

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.syrabex.course.data.vo.LiveRightCountResponse
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.network.http.exception.ExceptionUtil

/**
 * 复习结果ViewModel
 */
class ReviewResultViewModel : BaseViewModel<Int>() {

    /**
     * Must be assigned before any load, because requestRightCount reads it and an unset lateinit
     * property throws.
     */
    lateinit var mCourseInfoDto: CourseInfoDto

    override suspend fun onLoadData(): LoadDataWrapper<Int> {
        val rightCount = requestRightCount()
        return if (rightCount != null) {
            LoadDataWrapper(LoadStatus.STATUS_LOAD_SUCCESS, rightCount)
        } else {
            LoadDataWrapper(LoadStatus.STATUS_LOAD_ERROR, null)
        }
    }

    private suspend fun requestRightCount(): Int? {
        val res = CourseDataRepo.instance.getReviewLiveRightCount(
            mCourseInfoDto.courseId,
            mCourseInfoDto.courseTableId
        )
        // The data is cast to a nullable response, so missing data gives null here rather than a
        // cast failure.
        val v = ExceptionUtil.catchBusinessException(res).data as LiveRightCountResponse?
        return v?.correctAnsNum
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

}
