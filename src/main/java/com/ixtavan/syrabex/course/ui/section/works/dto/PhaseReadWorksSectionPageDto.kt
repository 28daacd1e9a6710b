/*
 * Holds the page state that `renderView` binds: image flags and URLs plus picture-book and
 * question lists, which start empty, never null.
 */
package com.ixtavan.syrabex.course.ui.section.works.dto

import java.io.Serializable

class PhaseReadWorksSectionPageDto : Serializable {
    var hasImage: Boolean = false
    var picbookData: MutableList<PhaseReadWorksSectionPicBookDto> = mutableListOf()
    var opusQuestions:MutableList<PhaseReadWorksSectionOpusQuestionDto> = mutableListOf()
    var photoImage: String = ""
    var headImage:String = ""
}
