/*
 * Holds one recognition outcome: overall score, evaluator text, per-word details, detector
 * transcript and the matched answer.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize.entity

class LiveCourseRecognizeResult {
    var overAll = 0
    /** 评测结果  */
    var evaluatorResultInfo = ""


    /** 评测详细数据  */
    var evaluatorResultDetail:List<WordInfo> = listOf()

    /** 语音录入结果  */
    var detectorResultInfo = ""

    /** 命中的答案，未命中为空  */
    var hitAnswerText = ""
}
