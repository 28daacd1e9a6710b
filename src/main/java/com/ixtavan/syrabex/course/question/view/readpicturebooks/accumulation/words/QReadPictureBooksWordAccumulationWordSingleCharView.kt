/*
 * Holds one character slot of a word by inflating its layout into this FrameLayout. Its soundText
 * and text views are public so that a parent word view can fill them directly.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.words

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.syrabex.course.R

class QReadPictureBooksWordAccumulationWordSingleCharView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val soundText: AppCompatTextView
    val text: AppCompatTextView

    init {
        // The lookups below need these inflated children to exist first.
        LayoutInflater.from(context).inflate(R.layout.layout_question_read_picture_books_word_accumulation_word_char, this)
        soundText = findViewById(R.id.sound_text)
        text = findViewById(R.id.text)
    }

}
