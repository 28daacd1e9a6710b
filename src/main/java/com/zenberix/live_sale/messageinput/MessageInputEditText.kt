/*
 * Edit text that reports the current text length and line count through onTextChange on every text
 * change, so the owning view can restyle itself. The before and after callbacks do nothing.
 */
package com.zenberix.live_sale.messageinput

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class MessageInputEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    /**
     * Receives (text length, line count). While it is null, changes go unreported.
     */
    var onTextChange: ((Int, Int) -> Unit)? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(string: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(string: CharSequence?, start: Int, before: Int, count: Int) {
                string ?: return
                onTextChange?.invoke(string.length,this@MessageInputEditText.lineCount)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

}
