/*
 * Base for picture-book pages; type marks a page as cover or content, defaulting to content.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.dto

import java.io.Serializable

open class BaseReadPictureBooksPageDto : Serializable {
    companion object {
        const val TYPE_COVER_PAGE = 1
        const val TYPE_CONTENT_PAGE = 2
    }

    var type = TYPE_CONTENT_PAGE
}
