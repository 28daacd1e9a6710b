/*
 * Holds a session id, a question id, a message time string and a list of SynchronousCardContent,
 * all defaulting to empty.
 */
package com.valdenix.course.aisearch.api.param

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AISearchSynchronousRequestParam(
    var sessionId:String = "",
    var questionId:String = "",
    var messageTime:String = "",
    var detail:List<SynchronousCardContent> = emptyList()
)
