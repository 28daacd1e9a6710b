/*
 * Holds the content shown for a course introduction. Empty defaults let it be built with no
 * arguments.
 */
package com.valdenix.study2.data

import com.valdenix.cmstemplate.api.model.ExtraInfo
import com.valdenix.cmstemplate.api.model.FloatingData
import com.valdenix.cmstemplate.api.model.PreClassPreparation
import com.valdenix.cmstemplate.api.model.RewardStarsX

/**
 * Only floatingData is nullable, so readers must handle it being absent; every other field falls
 * back to an empty value.
 */
data class FlashCourseIntroductionUIState(
    val courseId: String = "",
    val clazzNumber: String = "",
    val title: String = "",
    val lectureTeacherDesc: String = "",
    val iconAnimUrl: String = "",
    val bgUrl: String = "",
    val rewardStars: RewardStarsX = RewardStarsX(),
    val preClassPreparation: List<PreClassPreparation> = emptyList(),
    val extraInfo: ExtraInfo = ExtraInfo(),
    val floatingData: FloatingData? = null,
)
