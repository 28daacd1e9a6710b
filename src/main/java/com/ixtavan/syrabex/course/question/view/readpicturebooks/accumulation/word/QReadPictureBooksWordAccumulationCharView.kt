/*
 * Displays one ChineseCharacter in two text views, one for its soundText and one for its text,
 * both inflated into this view at construction. bindData hands the character to the base view
 * first, then fills both views and makes this view visible.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.word

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.QReadPictureBooksWordAccumulationBaseWordView

class QReadPictureBooksWordAccumulationCharView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : QReadPictureBooksWordAccumulationBaseWordView(context, attrs) {
    /**
     * Holds the most recently bound character; each bindData call overwrites it.
     */
    private var mChineseCharacter: ChineseCharacter? = null
    private val soundText: AppCompatTextView
    private val text: AppCompatTextView

    init {
        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById lookups below only work after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_question_read_picture_books_word_accumulation_char, this)
        soundText = findViewById(R.id.sound_text)
        text = findViewById(R.id.text)
    }


    override fun bindData(data: ChineseCharacter) {
        super.bindData(data)
        mChineseCharacter = data
        data?.let {
            soundText.text = it.soundText
            text.text = it.text
            // Forces the view visible on every bind, whatever visibility it had before.
            visibility = View.VISIBLE
        }
    }
}
