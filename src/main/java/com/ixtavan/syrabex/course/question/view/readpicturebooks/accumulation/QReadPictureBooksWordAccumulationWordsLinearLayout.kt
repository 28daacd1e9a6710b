/*
 * Reuses child views by position, so child i gets item i. Children with an item are shown and
 * bound to a character or a word, and children without one are hidden. Items beyond the child
 * count are ignored. Each visibility change is also passed to VdsAgent.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.data.Word
import com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.word.QReadPictureBooksWordAccumulationCharView
import com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.words.QReadPictureBooksWordAccumulationWordView
import com.growingio.android.sdk.autoburry.VdsAgent

class QReadPictureBooksWordAccumulationWordsLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Neither the padding nor this layout's bounds clip the children's drawing.
     */
    init {
        clipToPadding = false
        clipChildren = false
    }

    /**
     * Every child is hidden first. Only a QReadPictureBooksWordAccumulationCharView that has an
     * item at its index ends up visible. For example, 4 children and 2 characters leave children 0
     * and 1 shown, provided they are that type.
     */
    fun bindChar(words: List<ChineseCharacter>) {
        val childCount = childCount
        for (i in 0 until childCount) {
            getChildAt(i)?.let { child ->
                child.visibility = View.GONE
                VdsAgent.onSetViewVisibility(child, View.GONE)
            }
            if (words.size > i) {
                (getChildAt(i) as? QReadPictureBooksWordAccumulationCharView)?.also { child ->
                    child.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(child, View.VISIBLE)
                    child.bindData(words[i])
                }
            }
        }
    }

    /**
     * Unlike bindChar, nothing is hidden up front. A child within the word count that is not a
     * QReadPictureBooksWordAccumulationWordView keeps the visibility it already had.
     */
    fun bindWord(words: List<Word>) {
        val childCount = childCount
        for (i in 0 until childCount) {
            // Children that get a word are shown again; with 3 children and 2
            // words only the third is hidden.
            if (words.size > i) {
                (getChildAt(i) as? QReadPictureBooksWordAccumulationWordView)?.also { child ->
                    child.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(child, View.VISIBLE)
                    child.bindData(words[i])
                }
            } else {
                val child = getChildAt(i)
                child.visibility = View.GONE
                VdsAgent.onSetViewVisibility(child, View.GONE)
            }
        }
    }
}
