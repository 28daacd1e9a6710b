/*
 * Shows a bottom feedback bar on the search page, driven by SearchBottomTipVisibleEvent posts that
 * arrive only while the view is attached to a window. A visible event shows the bar unless the
 * shared canDisplayTipBySearch flag is off, and cancels any running countdown. An invisible event
 * either hides it at once or starts a countdown created with 3000 whose finish hides it. The
 * button opens a comment dialog built from the current search word and page state. The trailing
 * lambda passed to the dialog manager cancels the countdown, hides the bar and clears the flag, so
 * later visible events show nothing.
 */
package com.valdenix.course.ui.view.search

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.event.SearchBottomTipVisibleEvent
import com.valdenix.course.statistic.searchNpsTipClick
import com.valdenix.course.statistic.searchNpsTipShow
import com.valdenix.course.util.CountdownHelper
import com.valdenix.course.util.currentPageState
import com.valdenix.course.util.currentSearchWord
import com.valdenix.subject.databinding.ViewBottomFloatLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.comment.bean.CommentSefParam
import com.callaria.superclass.common.comment.manager.CommentDialogManager
import com.callaria.superclass.ktx.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchBottomFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    private val binding: ViewBottomFloatLayoutBinding =
        ViewBottomFloatLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Built on first use; when the countdown finishes it calls onCountdownFinish, which hides the
     * bar.
     */
    private val countdownHelper by lazy {
        CountdownHelper(3000) {
            onCountdownFinish()
        }
    }

    init {
        val padding = 8.getDp()
        setPadding(padding, 0, padding, 0)
        // Starts hidden until a visible event arrives.
        gone()
        // Consumes clicks on the bar itself, ignoring those within 600 ms of the previous one
        setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.tvDes.text = "对于搜索结果有意见或反馈？"
        binding.tvButton.text = "立即反馈"
        binding.tvButton.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                searchNpsTipClick()
                CommentDialogManager.tryToShowDialog(
                    context = context,
                    commentType = 5,
                    isSectionComment = false,
                    pageSource = 5,
                    sefHubbleMap = sefHubbleMap,
                    autoAction = false,
                    customParams = commentSefParam,
                ) {
                    countdownHelper.cancel()
                    gone()
                    canDisplayTipBySearch = false
                }
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }


    /**
     * Acts only while the bar is showing: goneView true hides it immediately, false defers hiding
     * to the countdown.
     */
    private fun hideOrStartCountdown(goneView: Boolean) {
        if (isVisible()) {
            if (goneView) gone() else
                countdownHelper.start()
        }
    }

    private fun onCountdownFinish() {
        gone()
    }

    /**
     * Null when no search word is current, otherwise pairs the word with the current page code.
     */
    private val commentSefParam: CommentSefParam?
        get() = currentSearchWord?.let { CommentSefParam(it, currentPageState.code) }

    /**
     * Rebuilt on every read, so it reflects the search state at click time; a missing word becomes
     * an empty string.
     */
    private val sefHubbleMap: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            put("search_words", currentSearchWord.orEmpty())
            put("page_tab", currentPageState.code)
        }

    private fun showTip() {
        if (canDisplayTipBySearch) {
            searchNpsTipShow()
            countdownHelper.cancel()
            visible()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration here and unregistration on detach keep the subscriber balanced with the
        // window lifecycle.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * POSTING runs the handler on the poster's thread, and it changes view visibility, so events
     * must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SearchBottomTipVisibleEvent) {
        // Takes the last enum entry whose type matches, and uses its tab name only for logging,
        // with a fixed label when none matches.
        val tab = SearchPageEnum.values().lastOrNull { it.type == event.searchType }?.tabName ?: "非tab"
        MyLogger.d(
            "SearchBottomFloatView",
            "onEvent: tab = $tab isVisible = ${event.isVisible}"
        )
        if (event.isVisible) {
            showTip()
        } else {
            hideOrStartCountdown(event.goneView)
        }
    }

    companion object {
        /**
         * One flag shared by all instances for the life of the process; nothing in this class sets
         * it back to true.
         */
        var canDisplayTipBySearch = true
    }
}
