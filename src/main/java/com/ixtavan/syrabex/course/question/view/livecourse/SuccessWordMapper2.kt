/*
 * Turns a WordInfo into its word text for callers that expect a (WordInfo) -> CharSequence mapper.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.WordInfo

internal object SuccessWordMapper2 : (WordInfo) -> CharSequence {
    override fun invoke(wordInfo: WordInfo): CharSequence {
        return wordInfo.word
    }
}
