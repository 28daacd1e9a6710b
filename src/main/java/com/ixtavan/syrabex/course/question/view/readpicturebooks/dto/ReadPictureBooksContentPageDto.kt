/*
 * A content page carrying image, audio and text strings plus an optional LrcModel; init sets type
 * to content.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.dto

import com.ixtavan.syrabex.course.data.LrcModel

class ReadPictureBooksContentPageDto : BaseReadPictureBooksPageDto() {
    var pageImg = ""
    var pageAudio = ""
    var pageText = ""
    var lrcModel: LrcModel? = null

    init {
        type = TYPE_CONTENT_PAGE
    }
}
