/*
 * Holds one picture-book page's image URL and its list of audio clips, which starts empty.
 */
package com.ixtavan.syrabex.course.ui.section.works.dto

import java.io.Serializable

class PhaseReadWorksSectionPicBookDto : Serializable {
    var imageUrl: String = ""
    var picbookAudioInfo: MutableList<PhaseReadWorksSectionAudioDto> = mutableListOf()
}
