/*
 * Base type for video detail modules: holds moduleCode and idx, and its two flags and filter
 * predicate default to false.
 */
package com.valdenix.course.data

abstract class VideoDetailBaseTemplateData(
    open val moduleCode: String,
    open val idx: Int,
    val showDataFilterSupport: Boolean = false,
    val isLocalDataView: Boolean = false
) {
    open fun showDataFilterPredicate() = false
}
