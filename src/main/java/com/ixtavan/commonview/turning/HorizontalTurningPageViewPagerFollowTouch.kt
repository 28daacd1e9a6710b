/*
 * A FrameLayout that turns pages as the finger drags: each move becomes a percent in [-1, 1] that
 * drives a lazily created animation view, and lifting the finger picks a target and starts that
 * view's animation. The adapter supplies item views, where index 0 is the current page and -1 or 1
 * are its neighbours. Their drawing caches become the animation's bitmaps, and the adapter's
 * canShow decides whether a move or a target may be shown. When the animation view calls back
 * pageNext or pagePrevious, the adapter advances and the animation view is hidden. setAdapter must
 * run before any touch or refresh, because mAdapter is lateinit.
 */
package com.ixtavan.commonview.turning

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtavan.common_library.utils.XLog

open class HorizontalTurningPageViewPagerFollowTouch : FrameLayout, ITurningPageViewPagerLifecycle {
    /**
     * Selects the axis: true uses y deltas divided by height, false uses x deltas divided by
     * width, in both moves and fling velocity.
     */
    var isVertical = false
    private var mAnimationView: ITurningPageAnimationViewInterface? = null
    private var animationClass: Class<out ITurningPageAnimationViewInterface>? = null
    private lateinit var mAdapter: BaseTurningPageAdapter
    private var mMoveX: Float = 0f
    private var mMoveY: Float = 0f
    private var mTmpX: Float = 0f
    private var mTmpY: Float = 0f
    /**
     * Set by onFling and cleared on each DOWN, so it holds only the current gesture's fling.
     */
    var gestureVelocity = 0f //下为正，上为负
    private val mLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    private val mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            gestureVelocity = if (isVertical) {
                velocityY
            } else {
                velocityX
            }
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    })

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    private fun isAnimationViewVisible(): Boolean {
        return mAnimationView != null && (mAnimationView as View).parent != null
    }

    /**
     * Adds the animation view as a child the first time, then only toggles it between VISIBLE and
     * INVISIBLE, so it stays attached and keeps its percent.
     */
    private fun setAnimationViewVisible(visible: Boolean) {
        mAnimationView?.apply {
            if (indexOfChild(this as View) == -1)
                addView(this as View, mLayoutParams)

            if (visible) {
                (this as View).visibility = View.VISIBLE
            } else {
                (this as View).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 绑定适配器
     */
    fun setAdapter(adapter: BaseTurningPageAdapter) {
        mAdapter = adapter
        mAdapter.bindViewGroup(this)
        // Any data change or invalidation rebuilds pages through refreshView and hides an
        // in-progress turn.
        adapter.registerDataSetObserver(object : DataSetObserver() {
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
     * 数据更新时刷新控件
     */
    fun refreshView() {
        mAdapter.refreshByAdapter()
        setAnimationViewVisible(false)
    }

    private fun pageNext() {
        mAdapter.pageNext()
        setAnimationViewVisible(false)
    }

    private fun pagePrevious() {
        mAdapter.pagePrevious()
        setAnimationViewVisible(false)
    }

    /**
     * Forwards pause to the animation view only when it also implements the lifecycle interface.
     */
    override fun onPause() {
        (mAnimationView as? ITurningPageViewPagerLifecycle)?.onPause()
        super.onPause()
    }

    /**
     * Returns null when the view is null; otherwise it enables and builds the view's drawing cache
     * and returns that cache.
     */
    private fun getViewBitmap(view: View?): Bitmap? {
        view?.isDrawingCacheEnabled = true
        view?.buildDrawingCache()
        return view?.drawingCache
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        XLog.d(TurningPageConstants.TAG, "onTouchEvent:" + event.action)
        // The detector sees every event before the early returns, so a fling is still recorded
        // even when the touch is then rejected.
        mGestureDetector.onTouchEvent(event)
        // A zero size would make the width or height divisions in the move step meaningless.
        if (width <= 0 || height <= 0) {
            return false
        }
        // The result is nullable; comparing with true treats a missing animation view as not
        // running.
        if (animationViewIsRunning() == true) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mTmpX = event.x
                mTmpY = event.y
                gestureVelocity = 0f
                XLog.d(TurningPageConstants.TAG, "onTouchEvent:ACTION_DOWN -> mTmpX=$mTmpX mTmpY=$mTmpY")
            }

            MotionEvent.ACTION_MOVE -> {
                // -1 marks that no gesture is active, set after release, so moves are ignored
                // until the next DOWN.
                if (mTmpX == -1f || mTmpY == -1f) {
                    return false
                }
                mMoveX = event.x - mTmpX
                mMoveY = event.y - mTmpY
                createAnimationView()
                if (mAnimationView == null) return true
                // Adds the step's fraction of the page to the current percent; for example 0.2
                // plus a 100 px move on a 1000 px width gives 0.3.
                var tmp = mAnimationView!!.getAnimationPercent() + (if (isVertical) mMoveY / height else mMoveX / width)
                tmp = tmp.coerceAtLeast(-1f).coerceAtMost(1f)
                if (mAdapter.canShow(tmp, gestureVelocity)) {
                    setAnimationViewVisible(true)
                    switchAnimationBitmap(tmp)
                    mAnimationView?.setAnimationPercent(tmp, event, followTouch)
                } else {
                    setAnimationViewVisible(false)
                }
                mTmpX = event.x
                mTmpY = event.y
            }
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (event.x != mTmpX) {
                    mMoveX = (event.x - mTmpX)
                }
                if (event.y != mTmpY) {
                    mMoveY = (event.y - mTmpY)
                }
                if (mAnimationView == null) {
                    mTmpX = -1f
                    mTmpY = -1f
                    return true
                }
                // The target combines fling direction and the side the drag is on. A percent of
                // 0.3 with a positive fling gives 1, and with a negative or no fling it gives 0,
                // so the page springs back. A percent of -0.3 with no fling gives -1. A percent of
                // exactly 0 counts as positive.
                val delt = (if (gestureVelocity > 0) 0.5f else -0.5f)
                XLog.d(TurningPageConstants.TAG, "onTouchEvent:${event.action} -> startAnimation , animationPercent${mAnimationView!!.getAnimationPercent()}")
                val tmp = (delt + (if (mAnimationView!!.getAnimationPercent() < 0) -0.5f else 0.5f))
                XLog.d(TurningPageConstants.TAG, "onTouchEvent:${event.action} -> startAnimation , mMoveX${mMoveX}")
                startTurningPageAnime(tmp)

                XLog.d(TurningPageConstants.TAG, "onTouchEvent:ACTION_MOVE -> mMoveX=$mMoveX mMoveY=$mMoveY")
                mTmpX = -1f
                mTmpY = -1f
            }
            else -> {

            }
        }
        return true
    }

    private var followTouch = false

    /**
     * Null when no animation view exists yet.
     */
    fun animationViewIsRunning() = mAnimationView?.isAnimationRunning()


    /**
     * 一次性流程调度
     * 1，播放动画
     * 2，更新数据越界判断
     * 3，重置
     */
    fun startTurningPageAnime(toPercent: Float, forTouch: Boolean = true) {
        // The extra true argument tells canShow that this is the final target rather than a drag
        // step. Adapter pages are paused before the animation starts.
        if (mAdapter.canShow(toPercent, gestureVelocity, true)) {
            mAdapter.pauseAll()
            setAnimationViewVisible(true)
            switchAnimationBitmap(toPercent)
            mAnimationView?.startAnimation(toPercent, forTouch)
        } else {
            setAnimationViewVisible(false)
        }
    }

    /**
     * 获取截图
     */
    fun switchAnimationBitmap(percent: Float) {
        // Recaptures only when the current percent is 0 or the new percent has the opposite sign.
        // For example, going from 0.3 to -0.1 gives a negative product and triggers a recapture;
        // going from 0.3 to 0.5 keeps the old bitmaps.
        if (mAnimationView!!.getAnimationPercent() != 0f && !(mAnimationView!!.getAnimationPercent() * percent < 0f)) {
            //只在初始状态或翻页方向改变时更新截图
            return
        }
        XLog.d(TurningPageConstants.TAG, "switchAnimationBitmap:percent=$percent")
        val bitmap1: Bitmap?
        val bitmap2: Bitmap?
        bitmap1 = getViewBitmap(mAdapter.getItemView(0))
        if (isVertical) {
            // A positive percent pairs the current page with item -1, and a negative percent pairs
            // it with item 1.
            bitmap2 = getViewBitmap(mAdapter.getItemView(if (percent > 0) -1 else 1))
        } else {
            bitmap2 = getViewBitmap(mAdapter.getItemView(if (percent > 0) -1 else 1))
        }
        mAnimationView?.setBitmap(bitmap1, bitmap2)
    }

    /**
     * 设置翻页动画类，并创建动画View
     */
    fun setAnimationClass(clazz: Class<out ITurningPageAnimationViewInterface>?) {
        animationClass = clazz
        createAnimationView()
    }

    /**
     * 创建动画
     */
    private fun createAnimationView() {
        // Instantiates the class through its Context constructor only while no view exists.
        // Reflection failures are printed and leave the view null, which the touch code treats as
        // "no turn".
        try {
            if (mAnimationView == null) {
                animationClass?.apply {
                    val constructor = getConstructor(Context::class.java)
                    mAnimationView = constructor?.newInstance(context)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (mAnimationView as? View)?.apply {
            visibility = View.INVISIBLE
            if (this@HorizontalTurningPageViewPagerFollowTouch.indexOfChild(this@apply) == -1)
                this@HorizontalTurningPageViewPagerFollowTouch.addView(this@apply, mLayoutParams)
        }
        mAnimationView?.setOnAnimationViewListener(object : TurningPageListener {
            override fun pageNext() {
                this@HorizontalTurningPageViewPagerFollowTouch.pageNext()
            }

            override fun pagePrevious() {
                this@HorizontalTurningPageViewPagerFollowTouch.pagePrevious()
            }

            override fun changeStateToResume() {
            }
        })
    }
}
