package com.valdenix.course.ui.view

import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.statistic.HomePageFirstExposeLogic
import kotlin.jvm.internal.Ref

/**
 * Marks whether the open-class item is exposed for the first time on the home page.
 */
internal class FirstScreenHomeExposeLambda(
    private val result: Ref.BooleanRef,
    private val view: PublicCourseItemView
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Uses the view's itemPosition, not the argument, and overwrites the shared flag, which
        // the caller reads afterwards.
        result.element = HomePageFirstExposeLogic.isFirstExpose(view.exposeKey, view.itemPosition,
            ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.moduleCode)
    }
}
