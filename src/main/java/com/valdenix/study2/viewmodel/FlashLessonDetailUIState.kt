/*
 * Immutable state for a lesson detail screen: load status, a scroll position that defaults to -1,
 * course identifiers, an introduction, a lesson list and a recommendation. Every field has a
 * default, so a first-loading state needs no arguments.
 */
package com.valdenix.study2.viewmodel

import com.valdenix.cmstemplate.api.model.RecommendClazz
import com.valdenix.study2.data.FlashCourseIntroductionUIState
import com.valdenix.study2.data.FlashLessonBaseUIState
import com.valdenix.ui.data.UiStatusLite

data class FlashLessonDetailUIState(
    val uiState: UiStatusLite = UiStatusLite.FirstLoading,
    val scrollPosition: Int = -1,
    val clazzNumber: String = "",
    val courseId: String = "",
    val courseIntroductionUiState: FlashCourseIntroductionUIState = FlashCourseIntroductionUIState(),
    val lessonUIStateList: List<FlashLessonBaseUIState> = emptyList(),
    val recommendClazzUiState: RecommendClazz = RecommendClazz(),
)
