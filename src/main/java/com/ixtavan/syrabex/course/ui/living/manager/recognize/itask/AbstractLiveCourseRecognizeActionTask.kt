/*
 * Base for all recognize tasks, which run as NodeTask nodes and exchange string commands and byte
 * data through a router. Each messaging hook does nothing by default.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize.itask

import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.router.LiveCourseRecognizeActionTaskRouter

abstract class AbstractLiveCourseRecognizeActionTask : NodeTask() {

    open fun bindLiveCourseRecognizeActionTaskRouter(router: LiveCourseRecognizeActionTaskRouter) {}

    /**
     * This key is the sender name that router rules are looked up by.
     */
    abstract fun getKey(): String

    open fun sendCommand(command: String) {}
    open fun receiveCommand(command: String) {}
    open fun receiveData(data: ByteArray) {}

}
