/*
 * A single cell that inflates its layout into itself and exposes the sound-text and character text
 * views for a caller to fill.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.wordpackage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.syrabex.course.R

class QReadPictureBooksWordPackageWordChar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_question_read_picture_books_word_package_word_char, this)
    }

    /**
     * Placed after the init block, so inflation has already happened when these initializers call
     * findViewById.
     */
    val soundText: AppCompatTextView = findViewById(R.id.sound_text)
    val text: AppCompatTextView = findViewById(R.id.text)
}
