/*
 * A page in a horizontal page-turning pager for reading picture books. bindData stores the page's
 * position and the page count, and both decide what "next" means. toNextPage schedules a turn
 * after a delay, and onPause cancels it. On the last page, both the scheduled turn and canDoNext
 * hand control to the enclosing QReadPictureBooksRootView, which opens the word accumulation page.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.page

import android.content.Context
import android.util.AttributeSet
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.color
import com.ixtavan.commonview.turning.HorizontalTurningPageViewPager
import com.ixtavan.commonview.turning.ITurningPageNext
import com.ixtavan.commonview.turning.ITurningPageViewPagerLifecycle
import com.ixtavan.syrabex.course.question.view.readpicturebooks.QReadPictureBooksRootView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BaseReadPictureBookPageView : ConstraintLayout, ITurningPageViewPagerLifecycle,
        ITurningPageNext {
    private var mPosition = 0
    private var mSize = 0
    private var mCanTouch = true
    var isResume: Boolean = false
        private set

    /**
     * Posted through the view's own handler, so removeCallbacks can drop it before it runs. The
     * parent is read when it runs, and a turn starts only if no page animation is already going.
     * Example: with mPosition=2 and mSize=3, 2 < 2 is false, so the root view opens word
     * accumulation instead.
     */
    private val mToNextPageRunnable = Runnable {
        MainScope().launch {
            val parent = parent
            if (parent is HorizontalTurningPageViewPager) {
                if (mPosition < mSize - 1) {
                    if (parent.animationViewIsRunning() != true){
                        parent.startTurningPageAnime(-1f,false)
                    }
                } else {
                    val pagerParent = parent.parent
                    if (pagerParent is QReadPictureBooksRootView) {
                        pagerParent.toWordAccumulationPage()
                    }
                }
            }
        }
    }

    constructor(context: Context):this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(color(R.color.white))
    }

    override fun onResume() {
        isResume = true
        super.onResume()
    }

    override fun onPause() {
        Log.d("ReadPictureBooks", this.javaClass.toString() + hashCode() + "onPause")
        // Drops any pending auto-turn, so a page that is no longer shown cannot turn the pager.
        removeCallbacks(mToNextPageRunnable)
        isResume = false
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun bindData(position: Int, size: Int) {
        mPosition = position
        mSize = size
    }

    fun toNextPage(delayTime: Long = 0) {
        Log.d("ReadPictureBooks", "toNextPage -> delayTime=$delayTime")
        // Removing first makes repeated calls restart the delay instead of queuing several turns.
        removeCallbacks(mToNextPageRunnable)
        postDelayed(mToNextPageRunnable,delayTime)
    }

    override fun canDoNext(): Boolean? {
        var result: Boolean? = false
        if (mCanTouch) {
            // With position 4 of size 5, 4 < 4 is false, so this is the last page.
            if (mPosition < mSize - 1) {
                result = true
            } else {
                // Cancels a scheduled turn so it cannot navigate a second time, then returns false
                // so the pager itself does not turn.
                removeCallbacks(mToNextPageRunnable)
                val parent = parent.parent
                if (parent is QReadPictureBooksRootView) {
                    parent.toWordAccumulationPage()
                }
            }
        }

        return result
    }

}
