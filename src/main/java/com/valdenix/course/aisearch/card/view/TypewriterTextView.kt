/*
 * Reveals text one character at a time on the main thread. setTextWithTypewriterEffect resets
 * state and posts characterAdder. Each run shows a prefix one character longer and reposts itself
 * after delay ms, until the full text is shown and onTypingComplete fires. After each step, a post
 * to the view's own queue reads the laid-out line count and reports changes through onLineChange.
 */
package com.valdenix.course.aisearch.card.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TypewriterTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val handler = Handler(Looper.getMainLooper())
    private var text: CharSequence = "" // 需要执行打字的文案
    private var delay = 50L // 每个字的时间间隔 ms
    private var charIndex = 0 // 打字机输出到的索引
    private var onTypingComplete: (() -> Unit)? = null // 执行完成的回调
    private var onLineChange: ((lineCount: Int) -> Unit)? = null // 行数变化
    private var lineCount = 0 // 当前行数

    private val characterAdder = object : Runnable {
        override fun run() {
            // charIndex runs from 0 to the text length. For "ab" the runs show "", "a" and "ab",
            // and the third run completes.
            setText(text.subSequence(0, charIndex++))
            if (charIndex <= text.length) {
                handler.postDelayed(this, delay)
                post {
                    notifyLineCountChanged()
                }
            } else {
                onTypingComplete?.invoke()
            }
        }
    }

    fun setTextWithTypewriterEffect(
        text: CharSequence,
        delay: Long = 50L,
        onTypingComplete: (() -> Unit)? = null,
        onLineChange: ((lineCount: Int) -> Unit)? = null
    ) {
        this.text = text
        this.delay = delay
        this.charIndex = 0
        setText("")
        this.onTypingComplete = onTypingComplete
        this.onLineChange = onLineChange
        // Removing it first cancels a typing run still in progress, so only one loop advances
        // charIndex.
        handler.removeCallbacks(characterAdder)
        handler.post(characterAdder)
    }

    // 行数变化
    private fun notifyLineCountChanged() {
        val newLineCount = getLineCount()
        if (newLineCount != lineCount) {
            lineCount = newLineCount
            onLineChange?.invoke(lineCount)
        }
    }

}
