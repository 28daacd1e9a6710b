/*
 * Open-ended choice record whose selected index and remaining time default to -1, apart from a
 * real zero.
 */
package com.ixtavan.syrabex.course.ui.living.data.record

import com.google.gson.annotations.SerializedName

data class LiveOpenEndedChoiceRecordDto(
  @SerializedName("questionStatus") var questionStatus: Int = 0,
  @SerializedName("selectIndex") var selectIndex: Int = -1,
  @SerializedName("remainingTime") var remainingTime: Int = -1
) : LiveCourseQuestionBaseRecordDto()
