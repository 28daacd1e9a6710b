/*
 * Holds a question's id, session id and recorded voice URL.
 */
package com.ixtavan.syrabex.course.ui.section.works.dto

import java.io.Serializable

class PhaseReadWorksSectionOpusQuestionDto : Serializable{
    var questionId: Int = 0
    var sessionId: Int = 0
    var voiceUrl: String = ""
}
