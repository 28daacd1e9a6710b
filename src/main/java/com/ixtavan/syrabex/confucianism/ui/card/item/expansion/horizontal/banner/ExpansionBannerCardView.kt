/*
 * Shows a collection's items in a looping pager that advances itself. bindData fills the adapter
 * and sizes the indicator. It swaps in a page callback that maps pager positions back to item
 * indexes, jumps deep into the adapter's huge item count and restarts a five-second timer. A
 * main-looper handler holding the view weakly moves one page per tick and re-posts itself.
 * bindData needs initAdapter to have run first, since adapter is lateinit.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet

import androidx.viewpager2.widget.ViewPager2

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionCollectionCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base.banner.ExpansionBannerView

import java.lang.ref.WeakReference

class ExpansionBannerCardView (context: Context, attr : AttributeSet? = null) : ExpansionBannerView(context, attr) {

    companion object {
        private const val TAG = "ExpansionBannerCardView"
        /**
         * Holds the view only weakly, so pending messages do not keep it reachable. Once the view
         * is gone, curIndex is -1 and the loop stops without re-posting.
         */
        class AutoChangeHandler(view: WeakReference<ExpansionBannerCardView>) : Handler(Looper.getMainLooper()) {
            private val viewRef: WeakReference<ExpansionBannerCardView>
            init {
                viewRef = view
            }
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                try {
                    val view = viewRef.get()
                    val curIndex = view?.viewPager?.currentItem ?: -1
                    if (curIndex != -1) {
                        view?.viewPager?.setCurrentItem(curIndex + 1, true)
                        // Re-posting from inside the handler is what keeps the rotation going
                        // every five seconds.
                        sendEmptyMessageDelayed(0, 5 * 1000)
                    }
                } catch (e : Exception) {
                    XLog.d(TAG, "AutoChangeHandler error ${e.stackTraceToString()}")
                }
            }
        }
    }


    private val handler: AutoChangeHandler = AutoChangeHandler(WeakReference(this))

    lateinit var adapter : ExpansionBannerCardViewViewPagerAdapter

    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun initAdapter(viewPager2: ViewPager2) {
        adapter = ExpansionBannerCardViewViewPagerAdapter(context)
        viewPager2.adapter = adapter
    }

    fun bindData(dto : ExpansionCollectionCardDto) {
        adapter.setData(dto.contentList)
        indicator.setSize(dto.contentList.size)
        if (dto.contentList.isNotEmpty())
            indicator.setIndex(0)
        // Drops the callback from an earlier bind, so repeated binds do not stack listeners that
        // would use an old list's size.
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        val callback = object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                if (dto.contentList.isNotEmpty())
                    // Example: with 3 items, position 30000 shows dot 0 and 30001 shows dot 1.
                    indicator.setIndex(position % (dto.contentList.size))
            }
        }
        pageChangeCallback = callback
        viewPager.registerOnPageChangeCallback(callback)
        // size*10000 is a multiple of the size, so the first page maps to item 0 and there is a
        // long way to scroll backward. With an empty list this is position 0.
        viewPager.setCurrentItem(dto.contentList.size * 10000, false)
        startCountDown()
    }

    private fun startCountDown() {
        // Clearing first leaves at most one pending tick, so rebinding does not make the pages
        // turn faster.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(0, 5 * 1000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticking while detached; onAttachedToWindow starts it again.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handler.removeCallbacksAndMessages(null)
        // Sends immediately, so the first advance after attaching comes without the five-second
        // wait.
        handler.sendEmptyMessage(0)
    }

}
