/*
 * Loading-capable screen contract that also exposes the live course's shared data wrapper.
 */
package com.ixtavan.syrabex.course.ui.living

import com.ixtavan.common_library.base.loading.ILoadingView
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper

interface ILiveCourse : ILoadingView {

    fun getDataWrapper(): LiveCourseDataWrapper
}
