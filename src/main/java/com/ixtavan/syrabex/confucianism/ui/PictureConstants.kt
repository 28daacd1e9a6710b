/*
 * Groups shared constants for picture features: string keys, relative paths, a zip suffix and
 * level codes, where LEVEL_ALL (0) sits apart from levels 1 to 3.
 */
package com.ixtavan.syrabex.confucianism.ui

class PictureConstants {
    companion object {
        const val PICTURE_BOOK = "picture_book"
        const val PICTURE_BOOK_WEB = "picture_book_web"
        const val PICTURE_DRAW_FINISH = "picture/picture_draw_finish"
        const val RESOURCE_PATH = "/picture"
        const val WEB_MOBILE = "/web-mobile/"
        const val ZIP = ".zip"
        const val PICTURE_DRAW_FINISH_JSON_PATH= "picture/picture_draw_finish/picture_draw_finish.json"
        const val LEVEL_ALL = 0
        const val LEVEL_ONE = 1
        const val LEVEL_TWO = 2
        const val LEVEL_THREE = 3
    }
}
