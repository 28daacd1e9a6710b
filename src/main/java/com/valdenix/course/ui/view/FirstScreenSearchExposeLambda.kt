package com.valdenix.course.ui.view

import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.util.SearchFirstExposeLogic
import kotlin.jvm.internal.Ref

/**
 * Marks whether the open-class item is exposed for the first time in search results.
 */
internal class FirstScreenSearchExposeLambda(
    private val result: Ref.BooleanRef,
    private val view: PublicCourseItemView
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Uses the view's itemPosition, not the argument; the shared flag takes the lookup's
        // state, overwritten each call.
        result.element = SearchFirstExposeLogic.getFirstExposeMapValue(view.searchType,
            view.itemPosition,
            SearchViewEnum.CLAZZ_OPEN.code).state
    }
}
