/*
 * Holds one follow-question record's status and speak counts on top of the shared question record
 * base; Gson fills each property from its SerializedName key.
 */
package com.ixtavan.syrabex.course.ui.living.data.record

import com.google.gson.annotations.SerializedName

data class LiveInteractFollowQuestionRecordDto(
  @SerializedName("questionStatus") var questionStatus: Int = 0,
  @SerializedName("userSpeakCount") var userSpeakCount: Int = 0,
  @SerializedName("userNoSpeakCount") var userNoSpeakCount: Int = 0,
  @SerializedName("identifyContent") var identifyContent: String = "",
  @SerializedName("interactCount") var interactCount: Int = 0
) : LiveCourseQuestionBaseRecordDto()
