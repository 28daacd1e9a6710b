/*
 * For one page's text, builds a map from each character text and each word text in the data
 * wrapper to its StringMatch match set, leaving out texts that have no match. Words are added
 * after characters, so a word whose text equals a character's text replaces that entry.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.page

import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.data.Word
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.QReadPictureBookDataWrapper
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.StringMatch

object QReadPictureBooksPageHelper {
  fun initWordIndexSet(
    pageText: String,
    dataWrapper: QReadPictureBookDataWrapper
  ): HashMap<String, Set<IntArray>> {
    val wordSetMap = HashMap<String, Set<IntArray>>()
    dataWrapper.chineseCharacters.forEach { it: ChineseCharacter ->
      val set = StringMatch.getMatchSet(pageText, it.text)
      if (set.isNotEmpty()) {
        wordSetMap[it.text] = set
      }
    }
    dataWrapper.words.forEach { it: Word ->
      val set = StringMatch.getMatchSet(pageText, it.text)
      if (set.isNotEmpty()) {
        wordSetMap[it.text] = set
      }
    }
    return wordSetMap
  }
}
