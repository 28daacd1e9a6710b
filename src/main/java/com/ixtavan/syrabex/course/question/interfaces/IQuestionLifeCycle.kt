/*
 * Hooks that follow the host activity's lifecycle, plus add, remove and view-created events that
 * carry qPosition, sPosition and a delay, and a permission-request result state.
 */
package com.ixtavan.syrabex.course.question.interfaces

interface IQuestionLifeCycle {


    fun onRemoved()

    fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long)

    fun onActivityRestart()

    fun onActivityStop()

    fun onViewCreated(qPosition: Int, sPosition: Int, delayTime: Long)

    fun onActivityCreate()

    fun onActivityStart()

    fun onActivityResume()

    fun onActivityPause()

    fun onActivityDestroy()

    fun requestPermissionFinished(state: Int)
}
