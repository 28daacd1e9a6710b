/*
 * Returns only the word text of a WordInfo, as a (WordInfo) -> CharSequence function object.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.WordInfo

internal object RecognizingWordMapper2 : (WordInfo) -> CharSequence {
    override fun invoke(wordInfo: WordInfo): CharSequence {
        return wordInfo.word
    }
}
