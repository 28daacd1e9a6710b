/*
 * Backs a chat-style list of AI search cards: addMessage appends at the bottom and addMessages
 * prepends a batch at the top. Before appending, addMessage can insert a session timestamp card
 * when the time since the last card exceeds the configured session interval. Once the adapter is
 * attached, an observer scrolls to the last item after every insert or change unless canAutoScroll
 * is false. A scroll listener mirrors the moving or idle state into AIPageManger. Binding the row
 * at startPreloadPos fires onPreload.
 */
package com.valdenix.course.aisearch.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.adapter.holder.AISearchCardViewHolder
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.logic.AISearchPageComponentFactory
import com.valdenix.course.aisearch.utils.AIPageManger
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

class AISearchCardAdapter(val recyclerview: RecyclerView) : BaseRecyclerViewAdapter<AISearchModuleInfo>() {
    /**
     * Set by the scroll listener and only read for logging in checkPreload.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private val tag = "AISearchCardAdapter"
    var isPreloading = false
    var canAutoScroll: Boolean = true
    /**
     * 开始触发预加载的位置，-1 不触发预加载
     */
    var startPreloadPos = -1
    /**
     * Invoked every time the row at the preload position is bound, so it can fire more than once.
     */
    var onPreload: (() -> Unit)? = null
    var supportTimeStampCard = true
    /**
     * Read only when a holder's view is created, so a change affects only holders created
     * afterwards.
     */
    var userMessageCardMargin = getDp(15)
    /**
     * Kept in one field so that postScrollToBottom can remove an already posted copy before
     * posting again.
     */
    private var scrollToBottomRunnable = Runnable { scrollToBottom() }



    /**
     * 判断是否需要预加载
     */
    private fun checkPreload(position: Int) {
        MyLogger.d(tag, "cur_position : $position, startPreloadPos: $startPreloadPos, scrollState: $scrollState")
        if (startPreloadPos == -1) {
            return
        }
        // Any value other than -1 is raised to at least 0, so a start position of -5 triggers on
        // row 0.
        val trigger = startPreloadPos.coerceAtLeast(0)
        if (position == trigger) {
            MyLogger.d(tag, "checkPreload")
            onPreload?.invoke()
        }
    }

    /**
     * sessionTimeInterval is multiplied by 1000 to compare against millisecond times. With 1800
     * the limit is 1_800_000 ms, so cards created at 0 and at 1_800_001 count as separate
     * sessions.
     */
    private fun isSessionExpired(lastTimeStamp: Long, nowTimeStamp: Long) =
        nowTimeStamp - lastTimeStamp > AISearchStorageHelper.getConfig().sessionTimeInterval * 1000
    private fun isLastCardTimeStamp(): Boolean {
        try {
            if (list.isEmpty()) {
                return false
            }
            return list.last()?.cardType == AISearchModuleCodeEnum.CARD_CODE_NEW_SESSION_TIMESTAMP.moduleCode
        } catch (e:Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun scrollToBottom() {
        val bottomIndex = list.size - 1
        if (bottomIndex >= 0) {
            // The large negative offset moves the last item's top far above the list start, so its
            // end comes into view even when the item is taller than the screen. Layout managers
            // that are not linear are left alone.
            val layoutManager = recyclerview.layoutManager
            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(bottomIndex, -40000)
        }
    }

    private fun addTimeStampCard(moduleInfo: AISearchModuleInfo) {
        // An empty list skips the gap check, so the first message appended gets a timestamp card.
        if (list.isNotEmpty()) {
            val lastTimeStamp = list.last().createTime
            if (!isSessionExpired(lastTimeStamp, moduleInfo.createTime)) {
                return
            }
        }

        if (isLastCardTimeStamp()) {
            return
        }
        // The card carries the current clock time, not moduleInfo.createTime. The next gap check
        // compares against the message appended right after this card.
        val timeStampItem = AISearchModuleInfo(
            cardType = AISearchModuleCodeEnum.CARD_CODE_NEW_SESSION_TIMESTAMP.moduleCode,
            createTime = System.currentTimeMillis()
        )
        list.add(timeStampItem)
        notifyItemInserted(list.size - 1)
    }

    fun addMessage(moduleInfo: AISearchModuleInfo) {
        if (supportTimeStampCard) {
            addTimeStampCard(moduleInfo)
        }
        list.add(moduleInfo)
        notifyItemInserted(list.size - 1)
    }

    fun addMessages(moduleInfos: List<AISearchModuleInfo>) {
        // Inserts at index 0 with no timestamp check. The observer still scrolls to the bottom
        // afterwards when auto scroll is on.
        this.list.addAll(0, moduleInfos)
        notifyItemRangeInserted(0, moduleInfos.size)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position in list.indices) {
            // A present item's card type is mapped through getCardType. Positions outside the list
            // map to NONE.
            AISearchModuleCodeEnum.getCardType(list[position]!!.cardType)
        } else AISearchModuleCodeEnum.NONE.moduleCode

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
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

            private fun postScrollToBottom() {
                if(!canAutoScroll){
                    return
                }
                // Removes any pending copy of the runnable from the attached view before posting.
                // When that view is the constructor's recyclerview, back-to-back inserts lead to
                // one scroll.
                recyclerView.removeCallbacks(scrollToBottomRunnable)
                recyclerview.post(scrollToBottomRunnable)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                MyLogger.d(tag, "--onItemRangeChanged positionStart = ${positionStart} itemCount = ${itemCount}")
                postScrollToBottom()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                MyLogger.d(tag, "--onItemRangeInserted positionStart = ${positionStart} itemCount = ${itemCount}")

                postScrollToBottom()
            }

        })
    }

    fun updateMessage(pos: Int, moduleInfo: AISearchModuleInfo) {
        // Positions outside the current list are ignored rather than thrown on.
        if (pos !in mList.indices) {
            return
        }
        list[pos] = moduleInfo
        notifyItemChanged(pos)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AISearchModuleInfo>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs after the base bind on every bind, including rebinds that happen when the user
        // scrolls back.
        checkPreload(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AISearchModuleInfo> {
        // A new factory is made per call and builds the card view for viewType with the current
        // margin.
        val helper = AISearchPageComponentFactory()
        return AISearchCardViewHolder(helper.createView(parent, viewType, userMessageCardMargin))
    }
}
