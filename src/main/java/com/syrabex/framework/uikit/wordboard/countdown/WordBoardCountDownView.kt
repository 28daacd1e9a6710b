/*
 * Shows the word board's countdown. showHide(true) starts a ValueAnimator that counts an integer
 * from the given seconds down to 0 on the number text, and showHide(false) cancels it and runs the
 * dismiss animation before hiding the view. Taps go to onTapped, which acts only for the clickable
 * type and only once per shown countdown; the stopped flag enforces this and showHide resets it.
 * The toast and listener are set through the bind methods, and each is skipped while null.
 */
package com.syrabex.framework.uikit.wordboard.countdown

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syrabex.framework.uikit.R
import com.syrabex.framework.uikit.wordboard.WordBoardRemindToastView
import com.syrabex.framework.uikit.wordboard.WordBoardStopListener
import com.syrabex.framework.uikit.wordboard.anime.WordBoardCountDownClickAnimator
import com.syrabex.framework.uikit.wordboard.anime.WordBoardCountDownDismissAnimator

/**
 * The word board's countdown: an icon with the seconds left on it. A countdown of type
 * COUNT_DOWN_TYPE_CLICKABLE may be tapped to finish answering early: the icon pulses, turns to its
 * closing form and the bound WordBoardStopListener is told (with the type as the reason); the guide
 * toast explains it while it shows. Other types only count down.
 */
class WordBoardCountDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IWordBoardCountDownView {

    companion object {
        const val COUNT_DOWN_TYPE_CLICKABLE = 3
    }

    private val iconView = ImageView(context)
    private val numberView = TextView(context)
    private val clickAnimator = WordBoardCountDownClickAnimator()
    private val dismissAnimator = WordBoardCountDownDismissAnimator()
    private var toastView: WordBoardRemindToastView? = null
    private var listener: WordBoardStopListener? = null
    /**
     * The running countdown. It is cancelled before a new one starts, on hide, on tap and on
     * detach, so at most one countdown updates numberView.
     */
    private var countDown: ValueAnimator? = null
    private var type = 0
    /**
     * Set by the first tap and reset by each showHide(true), so a second tap during the click
     * animation does nothing.
     */
    private var stopped = false

    init {
        addView(iconView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        numberView.gravity = Gravity.CENTER
        numberView.setTextColor(Color.WHITE)
        addView(numberView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.GONE
        setOnClickListener { onTapped() }
    }

    override fun bindToastView(toastView: WordBoardRemindToastView) {
        this.toastView = toastView
    }

    override fun bindListener(listener: WordBoardStopListener?) {
        this.listener = listener
    }

    override fun showHide(show: Boolean, countDownType: Int, countDownDuration: Int) {
        if (!show) {
            countDown?.cancel()
            countDown = null
            toastView?.show(false)
            if (visibility == View.VISIBLE) {
                // Only a visible view animates out; a view that is already gone stays gone without
                // the animation.
                dismissAnimator.showAnime(this) { visibility = View.GONE }
            }
            return
        }
        type = countDownType
        stopped = false
        val clickable = countDownType == COUNT_DOWN_TYPE_CLICKABLE
        isClickable = clickable
        iconView.setImageResource(
            if (clickable) R.mipmap.icon_word_board_clickable_count_down
            else R.mipmap.icon_word_board_un_clickable_count_down
        )
        // A new countdown starts at full alpha and scale, whatever an earlier animation left.
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
        visibility = View.VISIBLE
        toastView?.show(clickable)
        // A negative duration becomes 0: for example, -5 shows 0 with a zero-length animator.
        startCountDown(countDownDuration.coerceAtLeast(0))
    }

    private fun startCountDown(seconds: Int) {
        countDown?.cancel()
        numberView.text = seconds.toString()
        countDown = ValueAnimator.ofInt(seconds, 0).apply {
            // Each count lasts one second: 10 seconds runs for 10000 ms and the text steps 10, 9,
            // …, 0.
            duration = seconds * 1000L
            addUpdateListener { numberView.text = (it.animatedValue as Int).toString() }
            start()
        }
    }

    private fun onTapped() {
        if (type != COUNT_DOWN_TYPE_CLICKABLE || stopped) return
        stopped = true
        countDown?.cancel()
        toastView?.show(false)
        iconView.setImageResource(R.mipmap.icon_word_board_clickable_count_down_closing)
        clickAnimator.showAnime(this) {
            listener?.forceStopRecognize(type)
        }
    }

    override fun onDetachedFromWindow() {
        countDown?.cancel()
        super.onDetachedFromWindow()
    }
}
