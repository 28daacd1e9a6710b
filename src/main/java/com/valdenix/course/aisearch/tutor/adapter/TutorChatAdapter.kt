/*
 * Holds the cards of a tutor chat list, adding new messages at the bottom and older pages at the
 * top. It can also insert session timestamp cards, but only after setNeedAddTimeStamp(true) is
 * called. When attached, it passes the scroll state to AIPageManger. Each insert or change
 * notification then posts a jump to the last item while canAutoScroll is true. Each bind checks
 * the position against startPreloadPos, and a match calls onPreload so the owner can load older
 * history.
 */
package com.valdenix.course.aisearch.tutor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.adapter.holder.AISearchCardViewHolder
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.logic.AISearchPageComponentFactory
import com.valdenix.course.aisearch.utils.AIPageManger
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

/**
 * recyclerview is used only to post the deferred scroll to the last item.
 */
class TutorChatAdapter(val recyclerview: RecyclerView) : BaseRecyclerViewAdapter<AISearchModuleInfo>() {

    /**
     * Holds the last state seen by the scroll listener; checkPreload only logs it.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Gates both timestamp helpers; it is false by default, so no timestamp cards appear until it
     * is enabled.
     */
    private var needAddTimeStamp = false

    var onPreload: (() -> Unit)? = null

    private val logTag = "AISearchCardAdapter"

    private fun checkPreload(position: Int) {
        val cur_position = position
        var start_position = startPreloadPos

        MyLogger.d(logTag, "cur_position : $cur_position, startPreloadPos: $start_position, scrollState: $scrollState")
        // A value of -1 turns preloading off. Other negative values are raised to 0, so
        // startPreloadPos = -2 fires when row 0 is bound. The check runs on every bind, so
        // rebinding the same row fires onPreload again.
        if (start_position != -1 && cur_position == start_position.coerceAtLeast(0)) {
            MyLogger.d(logTag, "checkPreload")
            onPreload?.invoke()
        }
    }

    fun getMessageByTurnId(turnId: Long, isMe: Boolean): AISearchModuleInfo? {
        // Returns the last match, so with duplicate turnId/isMe pairs the newest entry wins; it
        // returns null if nothing matches.
        return list.lastOrNull { it.turnId == turnId && it.isMe == isMe }
    }

    /**
     * Returns the first match's index, or -1 if none; with duplicates this can differ from
     * getMessageByTurnId.
     */
    fun getMessageIndex(moduleInfo: AISearchModuleInfo): Int {
        for (index in list.withIndex()) {
            val item = index.value
            if (item.turnId == moduleInfo.turnId && item.isMe == moduleInfo.isMe) {
                return index.index
            }
        }
        return -1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Any state other than idle (dragging or settling) reports scrolling as true.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AIPageManger.setScrolling(false)
                } else {
                    AIPageManger.setScrolling(true)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            private fun scheduleScrollToLast() {
                // canAutoScroll is read when the change arrives. Posting runs the scroll after the
                // pending layout pass for the change.
                if (canAutoScroll) recyclerview.post { scrollToLast(this@TutorChatAdapter, recyclerView) }
            }

            private fun scrollToLast(adapter: TutorChatAdapter, recyclerView: RecyclerView) {
                val itemCount = adapter.list.size
                val lastIndex = itemCount - 1
                if (lastIndex >= 0) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    // Large negative offset so the bottom of the last item is shown
                    layoutManager?.scrollToPositionWithOffset(lastIndex, -40000)
                }
            }

            // In-place updates such as updateMessage also pull the view back to the last item.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                MyLogger.d(logTag, "--onItemRangeChanged positionStart = $positionStart itemCount = $itemCount")
                scheduleScrollToLast()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                MyLogger.d(logTag, "--onItemRangeInserted positionStart = $positionStart itemCount = $itemCount")
                scheduleScrollToLast()
            }
        })
    }

    var isPreloading = false

    var startPreloadPos: Int = -1

    private fun isSessionExpired(time1: Long, time2: Long): Boolean {
        // sessionTimeInterval is multiplied by 1000 to compare against millisecond times. With
        // 1800, a gap above 1,800,000 ms counts as expired.
        return time2 - time1 > AISearchStorageHelper.getConfig().sessionTimeInterval * 1000
    }

    private fun addInitialTimestamp(moduleInfo: AISearchModuleInfo) {
        if (!needAddTimeStamp) {
            return
        }
        // Only the first message of an empty chat gets a timestamp card, stamped with the current
        // time and placed above it.
        if (list.isEmpty()) {
            val basicModuleInfo = AISearchModuleInfo(
                AISearchModuleCodeEnum.CARD_CODE_NEW_SESSION_TIMESTAMP.moduleCode,
                createTime = System.currentTimeMillis()
            )
            list.add(basicModuleInfo)
            notifyItemInserted(list.size - 1)
        }
    }

    private fun addHeadTimestamp(addTimestamp: Boolean) {
        if (!needAddTimeStamp) {
            return
        }
        if (addTimestamp) {
            val basicModuleInfo = AISearchModuleInfo(
                AISearchModuleCodeEnum.CARD_CODE_NEW_SESSION_TIMESTAMP.moduleCode,
                createTime = list.firstOrNull()?.createTime ?: (System.currentTimeMillis())
            )
            list.add(0, basicModuleInfo)
            notifyItemInserted(0)
        }
    }

    fun setNeedAddTimeStamp(needAddTimeStamp: Boolean) {
        this.needAddTimeStamp = needAddTimeStamp
    }

    fun addMessage(moduleInfo: AISearchModuleInfo) {
        // The timestamp is added first so it lands above the message.
        addInitialTimestamp(moduleInfo)
        list.add(moduleInfo)
        notifyItemInserted(list.size - 1)
    }

    fun addMessages(hasMore: Boolean, moduleInfos: List<AISearchModuleInfo>) {
        list.addAll(0, moduleInfos)
        notifyItemRangeInserted(0, moduleInfos.size)
        // The timestamp card goes on top only when hasMore is false, meaning the oldest history
        // has been reached.
        addHeadTimestamp(!hasMore)
    }

    fun updateMessage(pos: Int, moduleInfo: AISearchModuleInfo) {
        // An out-of-range pos is ignored without notifying.
        if (pos in 0 until mList.size) {
            list[pos] = moduleInfo
            notifyItemChanged(pos)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions map to the NONE code.
        return if (position in 0 until list.size) AISearchModuleCodeEnum.getCardType(list.get(position).cardType) else AISearchModuleCodeEnum.NONE.moduleCode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AISearchModuleInfo> {
        val view = AISearchPageComponentFactory().createView(parent, viewType)
        return AISearchCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AISearchModuleInfo>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs after each bind so the preload trigger follows what is being shown.
        checkPreload(position)
    }

    /**
     * Setting this to false stops the jump to the last item on later inserts and changes.
     */
    var canAutoScroll = true

    fun insertMessage(index: Int, moduleInfo: AISearchModuleInfo) {
        // Unlike addMessage, no timestamp card is added here.
        list.add(index, moduleInfo)
        notifyItemInserted(index)
    }
}
