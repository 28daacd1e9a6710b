/*
 * Holds one audio clip's question id, type and URL, attached to a picture-book page.
 */
package com.ixtavan.syrabex.course.ui.section.works.dto

import java.io.Serializable

class PhaseReadWorksSectionAudioDto : Serializable{
    var questionId: Int = 0
    var audioType: String = ""
    var audioUrl: String = ""
}
