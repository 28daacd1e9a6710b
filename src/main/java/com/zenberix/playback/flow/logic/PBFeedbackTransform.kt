/*
 * Builds a feedback wrapper from playback parameters. Entity type "2" counts as a lesson: it uses
 * videoId as the entity number and is sent as type "3". Anything else, including null input, is
 * sent as type "2", and missing fields become empty strings.
 */
package com.zenberix.playback.flow.logic

import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackCustomWrapper
import com.zenberix.pbvm.models.CustomParams

fun transformToFeedback(customParams: CustomParams?): FeedbackCustomWrapper {
    val isLesson = customParams?.entityType == "2"
    val entityNumber = (if (isLesson) customParams?.videoId else customParams?.entityNumber) ?: ""
    val publicClassId = customParams?.partnerId ?: ""
    val lessonId = customParams?.lessonId ?: ""
    val lessonTitle = customParams?.title ?: ""
    val entityType = if (isLesson) "3" else "2"
    return FeedbackCustomWrapper(entityNumber, publicClassId, lessonId, lessonTitle, entityType)
}
