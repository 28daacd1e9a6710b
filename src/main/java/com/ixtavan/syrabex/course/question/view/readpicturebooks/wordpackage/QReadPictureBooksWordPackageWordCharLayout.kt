/*
 * A horizontal row of up to four character cells, filled from a word's text and its "|"-separated
 * sound string.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.wordpackage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixtavan.syrabex.course.data.Word
import com.growingio.android.sdk.autoburry.VdsAgent

class QReadPictureBooksWordPackageWordCharLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }

    /**
     * Index i is shown only when both a sound part and a character exist at i, and any other child
     * at i is hidden. For example, soundText "a|b" with a three-character text gives two sound
     * parts, so cells 0 and 1 are shown and cells 2 and 3 are hidden. Characters past the fourth
     * are never displayed.
     */
    fun bindData(word: Word) {
        val splitSounds = word.soundText.split("|")
        for (i in 0 until 4) {
            if (splitSounds.size <= i || word.text.length <= i) {
                // getChildAt returns null when the row has fewer children than the index, and
                // ?.let then skips that index.
                getChildAt(i)?.let {
                    it.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(it, View.GONE)
                }
            } else {
                (getChildAt(i) as? QReadPictureBooksWordPackageWordChar)?.let {
                    it.soundText.text = splitSounds[i]
                    it.text.text = "${word.text[i]}"
                }
                getChildAt(i)?.let {
                    it.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                }
            }
        }
    }

}
