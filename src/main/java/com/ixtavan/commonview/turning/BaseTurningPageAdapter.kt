/*
 * Keeps a three-page window of adapter views (previous, current, next) inside a bound ViewGroup
 * and turns pages by shifting that window. Call bindViewGroup first, then refreshByAdapter to
 * build all three slots from getView; after that, pageNext and pagePrevious move the position,
 * reuse the cached neighbour and build only the new far neighbour. Each change clears the parent,
 * re-adds the cached views, shows only the current one and sends pause or resume to pages that
 * implement ITurningPageViewPagerLifecycle. canShow lets gesture code ask whether a drag in a
 * given direction may display a neighbour.
 */
package com.ixtavan.commonview.turning

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import com.ixtavan.common_library.utils.XLog
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 内部缓存了 三个视图
 */
abstract class BaseTurningPageAdapter(private val mContext: Context) : BaseAdapter() {
    /**
     * Both dimensions are -1, which is MATCH_PARENT, so every cached page fills the parent.
     */
    private val mLayoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(-1, -1)
    /**
     * Must be set through bindViewGroup before refreshByAdapter or any page turn, otherwise the
     * lateinit access throws.
     */
    private lateinit var mParent: ViewGroup//外部传入的 parent

    // 当前的位置
    private var mCurrentPosition = 0

    // 缓存的视图：-1 上一页，0 当前页，1 下一页
    private val mCacheItems: MutableMap<Int, View?> = HashMap()

    // 是否允许翻页
    var canTurnNext: Boolean = true

    /**
     * Read by pagePrevious and canShow; when false, backward turns are ignored.
     */
    var canTurnPrevious: Boolean = true

    fun setTrunEnable(next: Boolean, previous: Boolean) {
        XLog.d("BaseTurningPageAdapter", "setTrunEnable $next $previous")
        this.canTurnNext = next
        this.canTurnPrevious = previous
    }

    /**
     * 设置当前位置
     *
     * @param position
     */
    fun setPosition(position: Int) {
        // Changing the position alone does not rebuild the cache; refreshByAdapter clamps it and
        // rebuilds the views.
        mCurrentPosition = position
    }

    fun getPosition(): Int {
        return mCurrentPosition
    }

    fun bindViewGroup(rootView: ViewGroup) {
        mParent = rootView
    }

    /**
     * 刷新adapter内容
     */
    fun refreshByAdapter() {
        XLog.d("TurningPage", "adapter.refreshByAdapter -> mCurrentPosition$mCurrentPosition")
        mParent.removeAllViews()
        // min runs before max, so with count 0 the result is max(-1, 0) = 0; with position 7 and
        // count 5 it becomes 4.
        mCurrentPosition = Math.min(mCurrentPosition, count - 1)
        mCurrentPosition = Math.max(mCurrentPosition, 0)
        // Neighbour positions can be -1 or count, so the subclass's getView receives out-of-range
        // positions here and at the page-turn calls.
        mCacheItems[-1] = getView(mCurrentPosition - 1, null, mParent)
        mCacheItems[0] = getView(mCurrentPosition, null, mParent)
        mCacheItems[1] = getView(mCurrentPosition + 1, null, mParent)
        addAllViews()
        initItemVisible()
        (mCacheItems[0] as? ITurningPageViewPagerLifecycle)?.onResume()
        XLog.d("TurningPage", "adapter.refreshByAdapter -> mCurrentPosition$mCurrentPosition")
    }

    /**
     * The next page is added last, so it sits above the others in default drawing order; null
     * slots are skipped.
     */
    private fun addAllViews() {
        mCacheItems[-1]?.let { mParent.addView(it, mLayoutParams) }
        mCacheItems[0]?.let { mParent.addView(it, mLayoutParams) }
        mCacheItems[1]?.let { mParent.addView(it, mLayoutParams) }
    }

    /**
     * Only the current slot is visible; the neighbours stay laid out but hidden, ready for the
     * turning effect.
     */
    private fun initItemVisible() {
        mCacheItems[-1]?.let {
            it.visibility = View.INVISIBLE
            VdsAgent.onSetViewVisibility(it, View.INVISIBLE)
        }
        mCacheItems[0]?.let {
            it.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(it, View.VISIBLE)
        }
        mCacheItems[1]?.let {
            it.visibility = View.INVISIBLE
            VdsAgent.onSetViewVisibility(it, View.INVISIBLE)
        }
    }

    /**
     * 下一页
     */
    open fun pageNext() {
        XLog.d("TurningPage", "adapter.pageNext -> mCurrentPosition" + mCurrentPosition + " canTurnNext:" + canTurnNext)
        if (!canTurnNext) {
            return
        }
        (mCacheItems[0] as? ITurningPageViewPagerLifecycle)?.onPause()
        mParent.removeAllViews()
        // Example: at position 2 with count 5 this becomes 3.
        mCurrentPosition = Math.min(mCurrentPosition + 1, count - 1)
        mCacheItems[-1] = mCacheItems[0]
        // The cached next view is reused as the current page; a new view is built only when that
        // slot was empty.
        mCacheItems[0] = mCacheItems[1] ?: getView(mCurrentPosition, null, null)
        mCacheItems[1] = getView(mCurrentPosition + 1, null, null)
        addAllViews()
        initItemVisible()
        (mCacheItems[0] as? ITurningPageViewPagerLifecycle)?.onResume()
        XLog.d("TurningPage", "adapter.pageNext -> mCurrentPosition$mCurrentPosition")
    }

    /**
     * 上一页
     */
    open fun pagePrevious() {
        XLog.d("TurningPage", "adapter.pagePrevious -> mCurrentPosition$mCurrentPosition canTurnPrevious:$canTurnPrevious")
        if (!canTurnPrevious) {
            return
        }
        (mCacheItems[0] as? ITurningPageViewPagerLifecycle)?.onPause()
        mParent.removeAllViews()
        mCurrentPosition--
        if (mCurrentPosition < 0) {
            mCurrentPosition = 0
        }
        mCacheItems[1] = mCacheItems[0]
        mCacheItems[0] = mCacheItems[-1] ?: getView(mCurrentPosition, null, null)
        mCacheItems[-1] = getView(mCurrentPosition - 1, null, null)
        addAllViews()
        initItemVisible()
        (mCacheItems[0] as? ITurningPageViewPagerLifecycle)?.onResume()
        XLog.d("TurningPage", "adapter.pagePrevious -> mCurrentPosition$mCurrentPosition")
    }

    /**
     * Only the sign matters: 5 returns the next slot, -2 the previous, 0 the current.
     */
    fun getItemView(position: Int): View? {
        return when {
            position > 0 -> mCacheItems[1]
            position < 0 -> mCacheItems[-1]
            else -> mCacheItems[0]
        }
    }


    /**
     * 查看当前位置是否允许显示 下一页和上一页的效果
     *
     * @param toPercent       滑动的比例，正数为上一页，负数为下一页
     * @param gestureVelocity 手势速度
     * @param isUp            是否手指松开屏幕
     * @return 是否允许显示
     */
    fun canShow(toPercent: Float, gestureVelocity: Float, isUp: Boolean = false): Boolean {
        XLog.d("TurningPage", "adapter.canShow -> mCurrentPosition:" + mCurrentPosition + " canTurnNext:" + canTurnNext + " canTurnPrevious:" + canTurnPrevious)
        if (isUp) {
            if (toPercent == 0f && gestureVelocity < 0) {
                val ins = mCacheItems[0] as? ITurningPageNext
                if (ins != null && ins.canDoNext() == false) {//当前页不允许进入下一页
                    return false
                }
            }
            if (toPercent < 0) {
                val ins = mCacheItems[0] as? ITurningPageNext
                if (ins != null && ins.canDoNext() == false) {//当前页不允许进入下一页
                    return false
                }
            }
        }
        var result = when {
            toPercent > 0 && mCurrentPosition > 0 -> {//显示上一页
                canTurnPrevious
            }
            toPercent < 0 && mCurrentPosition < count - 1 -> {//显示下一页
                canTurnNext
            }
            toPercent == 0f -> {
                true
            }
            else -> {
                false
            }
        }
        XLog.d("TurningPage", "adapter:$result")
        return result
    }

    fun checkIsLast(): Boolean {
        // With count 0 the position is 0, so this returns false.
        return mCurrentPosition == count - 1
    }


    /**
     * Only the current page is paused; cached neighbours get no callback.
     */
    fun pauseAll() {
        (mCacheItems[0] as? ITurningPageViewPagerLifecycle)?.onPause()
    }
}
