/*
 * Shows paged content and turns pages horizontally with a fling gesture. Every touch event first
 * goes to a GestureDetector, which stores the horizontal velocity of an accepted fling in
 * gestureVelocity. On finger-up, onTouchEvent turns that velocity's sign into a direction for
 * startTurningPageAnime. That method checks the adapter, takes snapshots of the current and
 * neighbouring pages, and plays them on an animation view created by reflection. setAdapter must
 * run before any touch or refresh, and isResume gates the pageNext and pagePrevious callbacks.
 */
package com.ixtavan.commonview.turning

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.ixtavan.common_library.utils.dp2px
import com.ixtavan.common_library.utils.XLog

import kotlin.math.abs

open class HorizontalTurningPageViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    ITurningPageViewPagerLifecycle,
    TurningPageListener {

    protected lateinit var mAdapter: BaseTurningPageAdapter

    /**
     * One shared match-parent params instance, used every time the animation view is added.
     */
    private val mLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    private var mAnimationView: ITurningPageAnimationViewInterface? = null

    /**
     * Set true by onResume and changeStateToResume and false by onPause; pageNext and pagePrevious
     * only act while it is true.
     */
    private var isResume = false

    private var isAnimRunning: Boolean = false

    private var animationClass: Class<out ITurningPageAnimationViewInterface>? = null

    /**
     * Horizontal velocity of the last accepted fling, or 0 when there is none; it is cleared on
     * each fling, when touches are ignored, and after a turn starts.
     */
    var gestureVelocity = 0f

    /**
     * 动画View是否已添加到父布局
     */
    private fun isAnimationViewVisible() = mAnimationView?.run {
        (this as View).parent != null
    } ?: false

    /**
     * 设置动画View的显示与隐藏
     */
    private fun setAnimationViewVisible(isVisible: Boolean) {
        mAnimationView?.let {
            // The view is added again if it was detached, so toggling visibility always works on
            // an attached child.
            if (indexOfChild(it as View) == -1) {
                this.addView(it as View, mLayoutParams)
            }
            if (isVisible) {
                (it as View).visibility = (View.VISIBLE)
            } else {
                (it as View).visibility = (View.INVISIBLE)
            }
        }
    }

    /**
     * 设置翻页原始数据适配器
     */
    fun setAdapter(adapter: BaseTurningPageAdapter) {
        mAdapter = adapter
        mAdapter.bindViewGroup(this)
        // Any change or invalidation in the adapter's data re-syncs the pages and hides the
        // animation overlay.
        mAdapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                refreshView()
            }

            override fun onInvalidated() {
                super.onInvalidated()
                refreshView()
            }
        })
    }

    /**
     * 根据Adapter重新刷新View
     */
    fun refreshView() {
        mAdapter.refreshByAdapter()
        setAnimationViewVisible(false)
    }

    override fun pageNext() {
        // After the adapter moves, the overlay is hidden so the real page shows through again.
        if (isResume) {
            mAdapter.pageNext()
            setAnimationViewVisible(false)
        }
    }

    override fun pagePrevious() {
        if (isResume) {
            mAdapter.pagePrevious()
            setAnimationViewVisible(false)
        }
    }

    override fun changeStateToResume() {
        XLog.d("TurningPage", "changeStateToResume")
        isResume = true
    }

    private fun getViewBitmap(view: View?): Bitmap? {
        view?.isDrawingCacheEnabled = true
        view?.buildDrawingCache()
        return view?.drawingCache
    }

    private val mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        // Minimum horizontal travel in pixels, converted from MINIMUM_MOVE dp.
        private val minimumMove = dp2px(MINIMUM_MOVE)

        override fun onFling(
            e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {
            gestureVelocity = 0f
            e1?.run {
                val offsetX = e2.rawX - e1.rawX
                // The fling counts only if it is long enough and flat enough: dx=200, dy=40 gives
                // tan 0.2 and is accepted, while dy=80 gives 0.4 and is rejected. The distance
                // check also rejects dx=0.
                val tan = abs((e2.rawY - e1.rawY) / offsetX)
                if (abs(offsetX) < minimumMove || tan > MAXIMUM_TAN_ANGLE) return@run
                gestureVelocity = velocityX
            }
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    })

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees every event before normal dispatch, so a fling is recorded even when a
        // child consumes it; the turn itself starts only in this view's onTouchEvent.
        mGestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width <= 0 || height <= 0) {
            gestureVelocity = 0f
            return false
        }

        val animationViewIsRunning = animationViewIsRunning()
        // Compared with true because the result is null when there is no animation view.
        if (animationViewIsRunning == true) {
            XLog.d("TurningPage", "animationViewIsRunning")
            gestureVelocity = 0f
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                if (gestureVelocity != 0f) {
                    // Reduces the velocity to its sign, so -1500 becomes -1 and 800 becomes 1.
                    val toPercent: Float = gestureVelocity / abs(gestureVelocity)
                    startTurningPageAnime(toPercent)
                    gestureVelocity =0f
                    XLog.d("TurningPage", "onTouchEvent:ACTION_UP -> toPercent=$toPercent ")
                }
            }
        }
        // Claims the whole gesture stream so that the UP event reaches this method.
        return true
    }

    fun animationViewIsRunning() = mAnimationView?.isAnimationRunning()
    

    open fun startTurningPageAnime(
        toPercent: Float,
        forTouch: Boolean = true
    ) {
        // 如果页码没变化，那么不启动翻页动画
        val canShow = mAdapter.canShow(toPercent, gestureVelocity, true)
        
        if (canShow) {
            // The adapter's pages are paused before the overlay covers them.
            mAdapter.pauseAll()
            setAnimationViewVisible(true)
            switchAnimationBitmap(toPercent)
            mAnimationView?.startAnimation(toPercent, forTouch)

        } else {
            setAnimationViewVisible(false)
        }
    }


    private fun switchAnimationBitmap(percent: Float) {
        Log.d("TurningPage", "switchAnimationBitmap:percent=$percent")
        val startBitmap = getViewBitmap(mAdapter.getItemView(0))
        // Item 0 is the current page; a positive direction snapshots item -1 and a negative one
        // snapshots item 1.
        val endBitmap = getViewBitmap(mAdapter.getItemView(if (percent > 0) -1 else 1))

        mAnimationView?.run {
            setBitmap(startBitmap, endBitmap)
        }
    }

    fun setAnimationClass(clazz: Class<out ITurningPageAnimationViewInterface>?) {
        this.animationClass = clazz
        createAnimationView()
    }

    private fun createAnimationView() {
        try {
            // An existing view is reused. Otherwise the class needs a constructor taking a
            // Context; a failure is printed and leaves mAnimationView null, so later calls on it
            // do nothing.
            mAnimationView = mAnimationView ?: animationClass?.getConstructor(Context::class.java)?.newInstance(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val animationView = mAnimationView
        if (animationView is View) {
            // The view starts invisible until a turn begins.
            animationView.visibility = View.INVISIBLE
            if (indexOfChild(animationView) == -1) {
                this.addView(mAnimationView as View, mLayoutParams)
            }
        }
        // This view receives the animation's callbacks, such as pageNext and pagePrevious.
        mAnimationView?.setOnAnimationViewListener(this)
    }


    override fun onResume() {
        // The stack trace is logged to show who triggered the lifecycle change.
        XLog.d("HorizontalTurningPageViewPager","onResume ${Throwable().stackTraceToString()}")
        isResume = true
        super.onResume()
    }

    override fun onPause() {
        XLog.d("HorizontalTurningPageViewPager","onPause ${Throwable().stackTraceToString()}")
        isResume = false
        (mAnimationView as? ITurningPageViewPagerLifecycle)?.onPause()
        super.onPause()
    }


    companion object {
        private const val MINIMUM_MOVE = 60f

        private const val MAXIMUM_TAN_ANGLE = 0.268
    }
}
