/*
 * Holds one record as mutable fields with defaults, so a new instance has empty strings, zero
 * numbers and false until each field is set.
 */
package com.ixtavan.syrabex.course.question.view.interact_v3.data

class QLiveInteractQuestionViewV3SSEData {
    var audioType: Double = 0.0

    var finishType: Int = 0

    var isEnd: Boolean = false

    var audio: String = ""

    /**
     * Status is the only numeric field whose default is not zero.
     */
    var status: Double = 1.0

    var finishReason: String = ""

    var errcode: String = ""

    var failMsg: String = ""

    var typeName: String = ""

    var fullText: String = ""

    var segText: String = ""

    var textType: String = ""

    var contextId: String = ""

    var gptContent: String = ""
}
