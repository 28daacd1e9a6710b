/*
 * Holds one child option's selection as mutable fields that default to empty strings and zero, and
 * implements Serializable so Java serialization can write it.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.dto

import java.io.Serializable

class MindMapChildSelectionDto : Serializable {
    var selectMainAudio = ""
    var selectMainText = ""
    var selectImage = ""
    var selectText = ""
    var selectAudio = ""
    var selectAudioAnalysis = ""
    var selectBodyImage = ""
    var selectDuration = 0
    var optionIndex = ""
}
