/*
 * Rotates a list of hint strings inside a search box by cross-animating two stacked text views.
 * The hidden view receives the next string, then the visible one slides out while the hidden one
 * slides in. A Handler drives a 3000 ms cycle, and each finished enter animation clears pending
 * posts and schedules the next flip. Rotation starts from setTextList or on attach when there are
 * two or more entries, and stops on detach or setDefaultHint.
 */
package com.callaria.superclass.gtui.widget.searchbar

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.AutoScrollTextViewBinding

/**
 * [title] : 用于搜索框切换提示词的自动翻页
 *
 */
class AutoScrollTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: AutoScrollTextViewBinding = AutoScrollTextViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Bound to the looper of the thread that builds the view; cancel paths clear every pending
     * callback on it by passing null.
     */
    private val handler = Handler()

    private var defaultHint: String = ""

    private var textList: List<String> = emptyList()

    /**
     * True while textView1 is in front; showNextText always writes into the view that is not
     * showing.
     */
    private var showingFirst = true

    /**
     * Index of the next string to show, not of the one on screen.
     */
    private var currentIndex = 0

    /**
     * Cleared by cancelScroll so that an enter animation ending after detach or setDefaultHint
     * does not restart the cycle.
     */
    private var attached = true

    private val enterAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // Replaces the runnable's own pending repost, so the next flip comes 3000 ms
                    // after this animation ends.
                    if (attached) scheduleScroll()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }
    }
    private val exitAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.slide_out_top)
    }

    private val scrollRunnable = object : Runnable {
        override fun run() {
            showNextText()
            // Schedule the next scroll after a delay.
            handler.postDelayed(this, 3000)
        }
    }

    private fun showNextText() {
        // Wraps around: for [a, b, c], after c the index is 3, is reset to 0, and a comes next.
        if (currentIndex >= textList.size) currentIndex = 0
        val nextText = textList[currentIndex++]
        if (showingFirst) {
            binding.textView2.setText(nextText)
            binding.textView1.startAnimation(exitAnimation)
            binding.textView2.startAnimation(enterAnimation)
        } else {
            binding.textView1.setText(nextText)
            binding.textView2.startAnimation(exitAnimation)
            binding.textView1.startAnimation(enterAnimation)
        }
        showingFirst = !showingFirst
    }

    fun scheduleScroll() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(scrollRunnable, 3000)
    }

    private fun cancelScroll() {
        attached = false
        handler.removeCallbacksAndMessages(null)
    }

    fun getCurrentText(): String = if (showingFirst) binding.textView1.text.toString() else binding.textView2.text.toString()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        if (textList.size > 1) scheduleScroll()
    }

    override fun onDetachedFromWindow() {
        cancelScroll()
        super.onDetachedFromWindow()
    }

    fun setDefaultHint(hint: String) {
        defaultHint = hint
        textList = listOf(hint)
        binding.textView1.setText(hint)
        binding.textView2.gone()
        showingFirst = true
        currentIndex = 1
        cancelScroll()  // Stop any ongoing scrolls
    }

    fun setTextColor(color: Int) {
        binding.textView1.setTextColor(color)
        binding.textView2.setTextColor(color)
    }

    fun setTextList(list: List<String>) {
        textList = list
        if (textList.isEmpty()) {
            // An empty list falls back to the last hint given to setDefaultHint.
            return setDefaultHint(defaultHint)
        }
        binding.textView1.setText(textList[0])
        // Both views get the first entry, so whichever one is in front shows it, whatever value
        // showingFirst kept from before.
        binding.textView2.setText(textList[0])
        currentIndex = 1
        if (textList.size == 1) {
            binding.textView2.gone()
            showingFirst = true
        } else {
            binding.textView2.visible()
            scheduleScroll() // Start scrolling when there are multiple items
        }
    }
}
