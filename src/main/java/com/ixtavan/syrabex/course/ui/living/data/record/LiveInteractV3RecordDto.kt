/*
 * Carries one V3 interaction record: question status, offline and finish types, a context id, the
 * user's spoken text and counts, each mapped by Gson onto the shared base.
 */
package com.ixtavan.syrabex.course.ui.living.data.record

import com.google.gson.annotations.SerializedName

data class LiveInteractV3RecordDto(
  @SerializedName("questionStatus") var questionStatus: Int = 0,
  @SerializedName("offlineType") var offlineType: Int = 0,
  @SerializedName("contextId") var contextId: String = "",
  @SerializedName("finishType") var finishType: Int = 0,
  @SerializedName("userSpeakContent") var userSpeakContent: String = "",
  @SerializedName("interactCount") var interactCount: Int = 0,
  @SerializedName("userSpeakCount") var userSpeakCount: Int = 0,
) : LiveCourseQuestionBaseRecordDto() {

}
