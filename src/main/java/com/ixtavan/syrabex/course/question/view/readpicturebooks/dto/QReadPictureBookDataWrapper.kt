/*
 * Bundles the reading data with its character and word lists; mData is lateinit and must be set
 * before it is read.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.dto

import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.data.Word
import com.ixtavan.syrabex.course.manager.BaseRegulation

class QReadPictureBookDataWrapper {
    lateinit var mData: BaseRegulation.RReadPictureBooks
    var chineseCharacters: MutableList<ChineseCharacter> = ArrayList()
    var words: MutableList<Word> = ArrayList()

    companion object {
        // Kept in the companion, so one map is shared by every wrapper instance.
        var shownChars: MutableMap<String, Int> = HashMap()
    }
}
