/*
 * The hidden EditText lies over the row of boxes, so touches reach it and its text is mirrored
 * into the boxes after every change. afterTextChanged drives everything in order: it refreshes the
 * boxes, calls onInput, then calls onComplete at full length. clearCode and typing both pass
 * through that watcher, so a listener sees the same calls either way.
 */
package com.callaria.superclass.account.passcode

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.callaria.superclass.account.R

/**
 * Entry of the SMS passcode: one box per digit over a hidden EditText that takes the typing.
 * Each change calls [OnInputListener.onInput]; once all digits are in, [OnInputListener.onComplete]
 * gets the code.
 */
class VerificationCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnInputListener {
        /**
         * Gets the full digit string, never null here; it fires again each time the text returns
         * to full length.
         */
        fun onComplete(code: String?)
        fun onInput()
    }

    /**
     * Fixes the number of boxes, the length filter and the completion threshold together.
     */
    private val codeLength = 4
    private val boxes = ArrayList<TextView>(codeLength)
    private var onInputListener: OnInputListener? = null

    /**
     * Transparent text and background and no cursor, so only the boxes show the digits.
     */
    private val editText = EditText(context).apply {
        setBackgroundColor(Color.TRANSPARENT)
        setTextColor(Color.TRANSPARENT)
        isCursorVisible = false
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(codeLength))
    }

    init {
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val size = dp(48)
        // The gap goes only before the second and later boxes: 4 × 48 + 3 × 12 = 228dp of row
        // width.
        val gap = dp(12)
        for (i in 0 until codeLength) {
            val box = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                setTextColor(Color.parseColor("#1B1E2E"))
                setBackgroundResource(R.drawable.login_edit_bg)
            }
            row.addView(box, LinearLayout.LayoutParams(size, size).apply {
                if (i > 0) marginStart = gap
            })
            boxes.add(box)
        }
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Added after the row, so it is drawn on top and takes the touches.
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString() ?: ""
                for (i in boxes.indices) {
                    // For example, with code "12" boxes 0 and 1 show a digit each and boxes 2 and
                    // 3 are cleared.
                    boxes[i].text = if (i < code.length) code[i].toString() else ""
                }
                onInputListener?.onInput()
                // Exactly four digits; deleting the last one and typing it again calls onComplete
                // a second time.
                if (code.length == codeLength) {
                    onInputListener?.onComplete(code)
                }
            }
        })
    }

    fun setOnInputListener(listener: OnInputListener?) {
        onInputListener = listener
    }

    /** Focuses the entry and raises the soft keyboard. */
    fun showKeyboard() {
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun clearCode() {
        // Goes through the watcher: the boxes empty and onInput is called, but not onComplete.
        editText.setText("")
    }

    /**
     * The EditText is disabled too, since it, not the frame, takes the input.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
    }

    /**
     * Converts dp to pixels and drops the fraction, e.g. 48dp at density 2.75 gives 132px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
