/*
 * Handles a successful network result for one free course enrollment.
 */
package com.valdenix.guide.utils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.network.listener.LoadNetDataListener

class EnrollFreeCourseListener(private val courseId: String) :
    LoadNetDataListener<Boolean>() {

    /**
     * The success value is never checked, so null or false still advance the index.
     */
    override fun onLoadDataSuccess(success: Boolean?) {
        GuideUtils.recommendDataIndex = GuideUtils.recommendDataIndex + 1
        GuideUtils.enrollFreeCourse(IAppContext.getApplication(), courseId)
    }
}
