/*
 * Plain mutable holder for a reply result: finish and offline codes, content and ids.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.data

class QLiveInteractQuestionViewV3ReplyResponseBody {
    var finishType: Int = 0
    var offlineType: Int = 0
    var gptContent = ""
    var taskId = ""
    var contextId = ""
}
