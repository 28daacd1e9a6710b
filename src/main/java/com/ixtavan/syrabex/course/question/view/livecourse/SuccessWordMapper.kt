/*
 * Maps a successfully matched WordInfo to its word text as a (WordInfo) -> CharSequence function.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.WordInfo

internal object SuccessWordMapper : (WordInfo) -> CharSequence {
    override fun invoke(wordInfo: WordInfo): CharSequence {
        return wordInfo.word
    }
}
