/*
 * Maps a recognized WordInfo to its word text for any code that expects a (WordInfo) ->
 * CharSequence function.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.WordInfo

internal object RecognizingWordMapper : (WordInfo) -> CharSequence {
    override fun invoke(wordInfo: WordInfo): CharSequence {
        return wordInfo.word
    }
}
