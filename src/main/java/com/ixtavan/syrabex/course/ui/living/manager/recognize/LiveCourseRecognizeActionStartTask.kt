/*
 * A node task whose run and onCancel only log the tag passed in.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.XLog

class LiveCourseRecognizeActionStartTask(private val tag:String) :NodeTask(){

    companion object{
        private const val TAG = "LiveCourseRecognizeActionStartTask"
    }

    override suspend fun run() {
        XLog.d(TAG, "$tag  start")
    }

    override fun onCancel() {
        XLog.d(TAG, "$tag startTask onCancel")
    }
}
