/*
 * Maps each AI tool mode to an integer code; DEEP_THINK, at -1000, stands apart from the run 0 to
 * 7.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AIToolsType(val type: Int) {
  DEEP_THINK(-1000),
  NONE(0), TEXT(1), IMAGE(2), IMAGE_QA(3), TAKE_PHOTO(4), TUTOR_MODEL(5), SITE_SEARCH(6),MATH_CORRECTION(7);
}
