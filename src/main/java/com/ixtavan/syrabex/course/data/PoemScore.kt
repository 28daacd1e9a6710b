/*
 * Keeps a poem's styled text with its score, punctuation and marked indices, serializing the text
 * as a plain string.
 */
package com.ixtavan.syrabex.course.data

import android.text.SpannableStringBuilder

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

data class PoemScore(
        @Transient var poemText: SpannableStringBuilder = SpannableStringBuilder(),
        var poemScore: Int = 0,
        var poemPunctuation: String = "",
        var markCount: Int = 0,
        var markIndexArray: MutableList<Int> = arrayListOf()
):Serializable {
        override fun toString(): String {
                return "PoemScore(poemText=$poemText, poemScore=$poemScore, poemPunctuation='$poemPunctuation', markCount=$markCount , markIndexArray $markIndexArray"
        }

        /**
         * SpannableStringBuilder isn't Serializable, so the transient text follows the default
         * fields as a String, dropping its spans.
         */
        private fun writeObject(out: ObjectOutputStream) {
                out.defaultWriteObject()
                out.writeObject(poemText.toString())
        }

        /**
         * Must read in writeObject's order; the text returns as an unstyled builder.
         */
        private fun readObject(input: ObjectInputStream) {
                input.defaultReadObject()
                poemText = SpannableStringBuilder(input.readObject() as String)
        }
}
