/*
 * Describes a course-table card: its fixed card code, table id, display name, subject and learn
 * state. The activity on the third catalogue level receives it as a serializable intent extra.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto

import com.ixtavan.app_resource.dto.CardDto

import java.io.Serializable

class CatalogueSecondCourseTableCardDto : CardDto, Serializable {
    override val cardCode: Int get() {
        return 10029
    }

    companion object {
        const val LEARN_STATE_END = 2
        const val LEARN_STATE_STUDYING = 1
        const val SUBJECT_ENGLISH = 2
        const val SUBJECT_READ = 1
    }

    var cTableId: Int = 0
    var cTableShowName: String = ""
    var subject: Int = 0
    var learnState: Int = LEARN_STATE_STUDYING
}
