/*
 * A cover page with image, audio, title and wordsNum strings; init sets type to cover.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.dto

class ReadPictureBooksCoverPageDto : BaseReadPictureBooksPageDto() {
    var coverImg = ""
    var coverAudio = ""
    var coverTitle = ""
    var wordsNum = ""

    init {
        type = TYPE_COVER_PAGE
    }
}
