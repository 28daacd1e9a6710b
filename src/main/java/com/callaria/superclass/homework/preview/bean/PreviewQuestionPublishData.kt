/*
 * Bundles submitted answers with the clazz, lesson, course and preview numbers identifying the
 * submission.
 */
package com.callaria.superclass.homework.preview.bean

class PreviewQuestionPublishData(
    val answerInfos: List<PreviewQuestionItemSubmitData>?,
    var clazzLessonNumber: String?,
    var clazzNumber: String?,
    var courseNumber: String?,
    var previewNumber: String?,
    var subClazzNumber: String?
)
