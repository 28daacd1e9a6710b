/*
 * Holds the word-card data along with the words collected so far. Because a set holds them,
 * collecting a word twice keeps one entry.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards

import com.ixtavan.syrabex.course.manager.BaseRegulation

class QWordCardsCollectDataWrapper {
    var mData: BaseRegulation.RWordCardsCollect? = null
    var mCollectedWord: MutableSet<String> = HashSet()

    fun collectWord(string: String) {
        mCollectedWord.add(string)
    }

    fun checkCollected(string: String) = mCollectedWord.contains(string)
}
