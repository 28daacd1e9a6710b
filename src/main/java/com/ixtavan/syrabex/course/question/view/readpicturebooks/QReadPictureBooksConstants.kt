/*
 * Log tag and the two status values that pick which screen the root view shows.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks

object QReadPictureBooksConstants {
    const val TAG = "ReadPictureBooks"
    const val READ_PICTURE_BOOKS_STATUS_PAGE = "page"
    const val READ_PICTURE_BOOKS_STATUS_WORD_PACKAGE = "package"
}
