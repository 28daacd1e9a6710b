/*
 * Shows a Word of up to four characters, each in a child slot view. The word's soundText is split
 * on '|' so that each segment pairs with the character at the same index. Slots are found by child
 * position, so the order of the layout's children decides which character goes where.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.words

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Word
import com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.QReadPictureBooksWordAccumulationBaseWordView

class QReadPictureBooksWordAccumulationWordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : QReadPictureBooksWordAccumulationBaseWordView(context, attrs) {
    private var mWord: Word? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_question_read_picture_books_word_accumulation_word, this)
        // Adds the library's dp_30 padding on the left and right, with no vertical padding.
        setPadding(dimenPx(com.ixtavan.common_library.R.dimen.dp_30), 0, dimenPx(com.ixtavan.common_library.R.dimen.dp_30), 0)
    }

    override fun bindData(data: Word) {
        mWord = data
        data?.run {
            super.bindData(data)
            val splitList = data.soundText.split("|")
            for (i in 0 until 4) {
                // A slot is shown only when both a sound segment and a character exist at index i.
                // For example, three segments with a two-character text show slots 0 and 1 and
                // hide slots 2 and 3.
                if (splitList.size > i && data.text.length > i) {
                    (getChildAt(i) as? QReadPictureBooksWordAccumulationWordSingleCharView)?.run {
                        soundText.text = splitList[i]
                        text.text = data.text[i].toString()
                    }
                    getChildAt(i)?.visibility = VISIBLE
                } else {
                    // getChildAt returns null past the last child, so the safe calls tolerate
                    // layouts with fewer than four children.
                    getChildAt(i)?.visibility = GONE
                }
            }
            visibility = View.VISIBLE
        }
    }
}
