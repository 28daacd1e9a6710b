/*
 * Drives a ViewPager2 that holds a normal page at index 0 and, when showAITutor is set, a
 * counseling page at index 1. Swiping is disabled, so pages change only through setCurrentItem. A
 * registered callback records the selected index and forwards it to the optional listener. destroy
 * unregisters that callback, and the guide animator is created only on the first showGuide call.
 */
package com.valdenix.course.aisearch.viewpager

import androidx.viewpager2.widget.ViewPager2
import com.valdenix.course.aisearch.abtest.showAITutor
import com.callaria.superclass.base.logger.MyLogger

class ViewPagerControllerImp(val viewPager: ViewPager2, val onPageSelectedListener: OnPageSelectedListener? = null) :
    ViewPagerControllerInterface {

    companion object {
        const val TAG = "ViewPagerControllerImp"
        const val INDEX_COUNSELING = 1
        const val INDEX_NORMAL = 0
        const val PAGE_SIZE_NORMAL = 1
        const val PAGE_SIZE_ENABLE_TUTOR = 2
    }

    /**
     * This changes only through the page callback, so it still holds the old index until the
     * posted setCurrentItem takes effect.
     */
    private var currentIndex = 0

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentIndex = position
            onPageSelectedListener?.onPageSelected(position)
            MyLogger.d(TAG, "onPageSelected: $currentIndex")
        }
    }

    /**
     * ViewPager引导
     */
    private val guide by lazy { ViewPagerGuide(viewPager) }

    init {
        viewPager.apply {
            // With at most two pages, a limit of 1 keeps the other page laid out beside the
            // visible one.
            offscreenPageLimit = 1
            isUserInputEnabled = false
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun destroy() {
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun getCurrentItemIndex(): Int {
        return currentIndex
    }

    override fun getPageSize(): Int {
        // The count follows the showAITutor flag on every call, not the adapter's item count.
        return if (showAITutor) {
            PAGE_SIZE_ENABLE_TUTOR
        } else {
            PAGE_SIZE_NORMAL
        }
    }

    override fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        // Posting defers the switch to the view's message queue. getCurrentItemIndex reports the
        // new page only after onPageSelected fires.
        viewPager.post {
            viewPager.setCurrentItem(position, smoothScroll)
        }
    }

    override fun showGuide(delayMillis: Long, onGuideNoNeedShow: (() -> Unit)?) {
        // Exceptions from the guide are printed and swallowed, and in that case onGuideNoNeedShow
        // may not be called.
        try {
            guide.showGuide(delayMillis, onGuideNoNeedShow)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }

    /**
     * This is also true before any page has been selected, because currentIndex starts at 0.
     */
    fun inNormalMode(): Boolean {
        return currentIndex == INDEX_NORMAL
    }
}
