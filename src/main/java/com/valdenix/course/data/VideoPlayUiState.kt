/*
 * Holds one Course, exposed as videoFileItemUiState, with no other state.
 */
package com.valdenix.course.data

import com.valdenix.coursedata.api.model.Course

class VideoPlayUiState(
    val videoFileItemUiState: Course
)
