/*
 * Room and lesson details that FeedbackHandler passes to the repository with each feedback
 * submission.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

class FeedbackCustomWrapper constructor(
    val roomId: String = "",
    val partnerId: String = "",
    val clazzLessonNumber: String = "",
    val clazzLessonName: String = "",
    val liveType: String = ""
)
