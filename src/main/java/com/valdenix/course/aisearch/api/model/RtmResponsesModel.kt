/*
 * Pairs an RtmEventType code, NONE by default, with a data string.
 */
package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

@Keep
data class RtmResponsesModel(
  val eventType: Int = RtmEventType.NONE.type,
  val data: String = ""
)
