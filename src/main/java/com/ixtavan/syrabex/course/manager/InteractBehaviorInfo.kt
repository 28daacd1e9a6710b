/*
 * Bundles an interaction type and its voice effect with a count and a Rect location as a
 * Parcelable value whose parceling @Parcelize generates.
 */
package com.ixtavan.syrabex.course.manager

import android.os.Parcelable
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.InteractionType
import com.ixtavan.syrabex.course.question.view.livecourse.Effect
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InteractBehaviorInfo(
    var interactiveDetail: Pair<InteractionType, Effect.VoiceEffect>,
    var interactiveCount: Int,
    var location: Rect) : Parcelable
