/*
 * Registers TextWatchers on an EditText so callers pass one lambda instead of a full watcher. Each
 * helper adds a new watcher that forwards just one callback and leaves the other two empty.
 * Watchers added here are never removed, so calling a helper twice fires both lambdas.
 */
package com.baijiahulian.live.ui.flow.utils.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Runs after every edit with the whole current text as a String, and passes an empty string when
 * the Editable is null.
 */
inline fun EditText.afterTextChanged(crossinline afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s == null) {
                afterTextChanged.invoke("")
            } else {
                afterTextChanged.invoke(s.toString())
            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    })
}

/**
 * Forwards the raw arguments unchanged, including a possibly null sequence, so the caller can see
 * which range was replaced.
 */
inline fun EditText.onTextChanged(crossinline onTextChanged: (CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s, start, before, count)
        }
    })
}

/**
 * Fires at the same moment as onTextChanged but gives only the current text, with null becoming an
 * empty string.
 */
inline fun EditText.onSimpleTextChanged(crossinline onTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }


        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s == null) {
                onTextChanged.invoke("")
            } else {
                onTextChanged.invoke(s.toString())
            }
        }
    })
}
