/*
 * Shows a timed choice board whose options are built either from resource ids or from image URLs,
 * with phone or pad layouts and option views picked by RouterPath.IS_PAD. Callers fill the options
 * with setRes or setUrls and then call one of two methods. show adds the option views, fades in
 * the mask and starts a countdown in seconds. showSelected displays an already-made choice with no
 * timer. The decided flag means each show reports at most one of onItemSelected or
 * onNoticeTimeElapsed, whichever of a tap or the timer's end comes first, and hide, onPause,
 * release and reset all cancel the countdown.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.arouter.RouterPath
import com.ixtavan.syrabex.course.R

class OpenEndedChoiceBoard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val mOptions: LinearLayout
    private val mTimer: TextView
    private lateinit var mTimerGroup: View
    private val mMask : View
    private var mItems : List<OpenEndedOptionView>? = null
    private var mListener : ActionListener? = null
    private var timer : CountDownTimer? = null
    private var decided: Boolean = false

    /**
     * Every option view gets this callback. It disables all options and stops the timer before
     * reporting, and the decided check stops a second tap from being reported again.
     */
    private val itemChosenListener : (Int) -> Unit = { itemInd ->
        mItems?.forEach {
            it.setEnabled(false)
        }
        //hide timer
        mTimerGroup.visibility = GONE
        //cancel timer
        cancelCountDown()

        if (!decided) {
            decided = true
            mListener?.onItemSelected(itemInd)
        }
    }

    init {
        // The same IS_PAD test also picks the option view classes in setRes and setUrls.
        val layout_id = if(RouterPath.IS_PAD == 1) R.layout.q_open_ended_choice_layout_pad else R.layout.q_open_ended_choice_layout
        LayoutInflater.from(context).inflate(layout_id, this)
        mOptions = findViewById(R.id.optionsContainer)
        mTimer = findViewById(R.id.timer)
        mTimerGroup = findViewById(R.id.timerGroup)
        mMask = findViewById(R.id.mask_view)
        // The board stays hidden until show or showSelected makes it visible.
        this.visibility = View.GONE
    }


    fun setRes(resList : List<Int>) {
        // Each option's index is its position in the list. The new views join mOptions only later,
        // in show or showSelected.
        mItems = resList.mapIndexed { index, res ->
            val view = if(RouterPath.IS_PAD == 1){
                OpenEndedResOptionViewPad(context)
            }else{
                OpenEndedResOptionView(context)
            }
            view.init(res, index, itemChosenListener)
            view
        }
    }

    fun setUrls(urlList : List<String>) {
        mItems = urlList.mapIndexed { index, s ->
            val view = if (RouterPath.IS_PAD == 1){
                OpenEndedImgOptionViewPad(context)
            }else{
                OpenEndedImgOptionView(context)
            }

            view.init(s, index, itemChosenListener)
            view
        }
    }

    fun setListener(listener : ActionListener) {
        mListener = listener
    }

    /**
     * time is in seconds: show(10) first displays 10, then counts down once per second.
     */
    fun show(time : Int) {
        decided = false
        //show board
        this.visibility = View.VISIBLE
        mItems?.forEach {
            it.setEnabled(true)
            it.unselect()
            // Views that are already children are skipped, since adding a view that has a parent
            // throws in Android.
            if (mOptions.indexOfChild(it) == -1) {
                mOptions.addView(it)
            }
            it.show()
        }

        //show mask
        showHideMask(true)
        startCountDown(time)
    }

    /**
     * Options are disabled and decided is set, so neither a tap nor a timer can report again. If
     * selected is out of range, every option is shown unselected.
     */
    fun showSelected(selected : Int) {
        decided = true
        mTimerGroup.visibility = View.GONE

        cancelCountDown()
        //show board
        this.visibility = View.VISIBLE
        mItems?.forEachIndexed { index, openEndedOptionView ->
            openEndedOptionView.setEnabled(false)
            if (index == selected) {
                openEndedOptionView.select()
            } else {
                openEndedOptionView.unselect()
            }

            if (mOptions.indexOfChild(openEndedOptionView) == -1) {
                mOptions.addView(openEndedOptionView)
            }
            openEndedOptionView.show()
        }

        //show mask
        showHideMask(true)
    }


    fun hide(listener : () -> Unit) {
        cancelCountDown()

        //hide timer
        mTimerGroup.visibility = GONE

        mItems?.forEach {
            it.hide()
        }

        //hide mask
        showHideMask(false)
        // The 300 ms delay outlasts the 200 ms mask fade. The board's own visibility is left
        // unchanged here.
        postDelayed(listener, 300)
    }

    private fun cancelCountDown() {
        timer?.cancel()
        timer = null
    }

    fun onPause() {
        cancelCountDown()
    }

    fun release() {
        cancelCountDown()
    }

    fun reset() {
        cancelCountDown()
        visibility = View.GONE
        mItems?.forEach {
            it.visibility = View.GONE
        }
    }

    private fun showHideMask(show: Boolean) {
        // The method returns early when the mask already matches the request, so repeated calls
        // don't restart the fade.
        if (show == (mMask.visibility == View.VISIBLE)) {
            return
        }

        if (show) {
            mMask.visibility = View.VISIBLE
            mMask.alpha = 0f
            ObjectAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 200
                addUpdateListener {
                    (it.animatedValue as? Float)?.let {
                        mMask.alpha = it
                    }
                }
            }.start()
        } else {
            ObjectAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 200
                addUpdateListener {
                    (it.animatedValue as? Float)?.let {
                        mMask.alpha = it
                        // GONE is set only when the value reaches exactly 0f, which is the
                        // animation's end value.
                        if (it == 0f) {
                            mMask.visibility = View.GONE
                        }
                    }
                }
            }.start()
        }
    }

    private fun startCountDown(duration: Int) {
        //show timer
        mTimerGroup.visibility = View.VISIBLE
        mTimer.text = resources.getString(R.string.countdown, duration)

        timer?.cancel()
        // The total is computed in Long milliseconds, ticking every 1000 ms.
        timer = object : CountDownTimer(duration.toLong() * 1000, 1000) {
            override fun onFinish() {
                //hide timer
                mTimerGroup.visibility = GONE
                //disable options
                mItems?.forEach {
                    it.setEnabled(false)
                }
                if (!decided) {
                    decided = true
                    mListener?.onNoticeTimeElapsed()
                }
            }

            override fun onTick(sUntilFinished: Long) {
                // Remaining milliseconds are rounded up to whole seconds: 9001 gives 10, 9000
                // gives 9 and 1 gives 1, so 0 never shows before onFinish.
                val tmp = (sUntilFinished + 999) / 1000
                mTimer.text = resources.getString(R.string.countdown, tmp)
                mListener?.onTick(tmp.toInt())
            }
        }
        timer?.start()
    }


    /**
     * The board calls these methods: the chosen index, the timeout, and each tick's seconds left.
     */
    interface ActionListener {
        fun onItemSelected(itemInd: Int)
        fun onNoticeTimeElapsed()
        fun onTick(sUntilFinished: Int)
    }


}
